package com.syvavia.data.preferences

import android.content.Context
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.syvavia.App.Eko
import com.syvavia.common.Settings
import com.syvavia.crypto.PinLock

/**
 * The app's preferences, each read and written through an rx [Preference].
 */
object EkoSharedPreferences {

    private val preferences: RxSharedPreferences
        get() = RxSharedPreferences.create(Eko.get().getSharedPreferences(Settings.sharedPreferencesAlias, Context.MODE_PRIVATE))

    /** The PIN-wrapped realm key: PinLock's own key store. */
    val pinLockKey: Preference<String>
        get() = PinLock.keyStore(Eko.get())

    fun myUserId(): Preference<String> = preferences.getString("myUserId")
}
