package com.syvavia.data.preferences

import com.f2prateek.rx.preferences.Preference
import com.syvavia.App.Eko
import com.syvavia.crypto.PinLock

/**
 * The app's preferences, each read and written through an rx [Preference].
 */
object EkoSharedPreferences {

    /** The PIN-wrapped realm key: PinLock's own key store. */
    val pinLockKey: Preference<String>
        get() = PinLock.keyStore(Eko.get())
}
