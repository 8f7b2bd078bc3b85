package com.syvavia.checkin

import android.content.Context
import com.syvavia.App.Eko

/**
 * The check-in feature's state on this device.
 */
class CheckIOManager(private val app: Eko) {

    fun onAppLogout() {
        app.getSharedPreferences("checkin", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
