/*
 * Wraps the app's default SharedPreferences in RxSharedPreferences so values can be read and
 * observed as streams.
 */
package com.syvavia.core.service.preferences

import android.app.Application
import android.preference.PreferenceManager
import com.f2prateek.rx.preferences2.RxSharedPreferences

object PreferencesProvider {
    /**
     * Each call creates a new wrapper over the same default file.
     */
    fun provide(application: Application): RxSharedPreferences =
        RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(application))
}
