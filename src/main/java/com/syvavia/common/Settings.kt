package com.syvavia.common

/**
 * Shared constants: preference store aliases and the PIN lock length.
 */
object Settings {
    const val sharedPreferencesAlias = "com.ekocustom.tm.preferences"   // SharedPreferences alias
    const val secureSharedPreferencesAlias = "com.eko.secure.preferences"    // SecureSharedPreferences alias
    const val secureSharedPreferencesPassword = ""  // Fixed password for SecureSharedPreferences
    const val pinLockLength: Int = 6
}
