package com.syvavia.data.preferences

/**
 * Plain values of [EkoSharedPreferences], for callers that need no [com.f2prateek.rx.preferences.Preference].
 */
object EkoSharedPreferencesSingleWrapper {

    /** The stored PIN lock key, or "" when no PIN is set. */
    fun pinLockKey(): String = EkoSharedPreferences.pinLockKey.get() ?: ""
}
