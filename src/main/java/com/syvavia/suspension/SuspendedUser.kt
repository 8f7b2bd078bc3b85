package com.syvavia.suspension

import android.content.Context
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.syvavia.App.Eko
import com.syvavia.common.Settings

/**
 * When the account's data was last refreshed from the server.
 */
object SuspendedUser {
    fun lastUpdate(): Preference<Long> = RxSharedPreferences
        .create(Eko.get().getSharedPreferences(Settings.sharedPreferencesAlias, Context.MODE_PRIVATE)).getLong("suspendedUserLastUpdate")
}
