package com.syvavia.suspension

import com.f2prateek.rx.preferences.Preference
import com.syvavia.data.preferences.EkoSharedPreferences

/**
 * When the account's data was last refreshed from the server.
 */
object SuspendedUser {
    fun lastUpdate(): Preference<Long> = EkoSharedPreferences.preferences.getLong("suspendedUserLastUpdate")
}
