package com.syvavia.api

import android.os.Build
import android.preference.PreferenceManager
import com.syvavia.App.Eko
import com.syvavia.core.ClientProperties
import java.util.UUID

/**
 * This device and app as the backend sees them. The backend's address is a setting,
 * [httpEndpoint], that the start points at the server; the app's socket lives at the same address.
 */
class EkoClientProperties : ClientProperties {

    /**
     * Made once per installation.
     */
    override fun deviceId(): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(Eko.get())
        return preferences.getString(DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID, it).apply() }
    }

    override fun deviceType() = "android"

    override fun deviceVersion(): String = Build.VERSION.RELEASE

    override fun deviceModel(): String = Build.MODEL

    override fun deviceName(): String = Build.DEVICE

    override fun appId(): String = Eko.get().packageName

    override fun defaultHttpEndpoint() = httpEndpoint

    companion object {
        private const val DEVICE_ID = "deviceId"

        @JvmStatic
        var httpEndpoint = ""
    }
}
