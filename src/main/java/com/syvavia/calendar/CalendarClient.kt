package com.syvavia.calendar

import android.content.Context

/**
 * The calendar account linked on this device.
 */
object CalendarClient {

    fun logout(context: Context) {
        context.getSharedPreferences("calendar", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
