/*
 * Saves an ExternalPhone into the app's private SharedPreferences once the Completable is
 * subscribed.
 */
package com.syvavia.core.domain.external.phone

import android.app.Application
import android.content.Context
import com.syvavia.core.model.external.phone.ExternalPhone
import io.reactivex.Completable

/**
 * Keeps a user's external phone extension on this device.
 */
class ExternalPhoneUpdate(private val app: Application) {
    fun execute(phone: ExternalPhone): Completable = Completable.fromAction {
        // One key per user id in the external_phone file, so saving again for the same user
        // replaces the number; apply() finishes the disk write in the background.
        app.getSharedPreferences("external_phone", Context.MODE_PRIVATE).edit().putString(phone.userId, phone.externalNumber).apply()
    }
}
