package com.syvavia.services.push

import android.content.Context
import com.syvavia.App.Eko

/**
 * A push service that the app registers this device with; it remembers the token it last
 * registered, so that the next registration can tell whether the token changed.
 */
class PushProvider(private val name: String) {

    private val preferences
        get() = Eko.get().getSharedPreferences("push.$name", Context.MODE_PRIVATE)

    fun clearLastRegisteredToken() {
        preferences.edit().remove(LAST_REGISTERED_TOKEN).apply()
    }

    private companion object {
        const val LAST_REGISTERED_TOKEN = "lastRegisteredToken"
    }
}
