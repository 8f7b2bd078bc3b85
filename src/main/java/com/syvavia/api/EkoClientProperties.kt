package com.syvavia.api

import android.os.Build
import android.provider.Settings
import com.syvavia.App.Eko
import com.syvavia.core.ClientProperties

/**
 * This device and app as the backend sees them. The backend's address is a setting,
 * [httpEndpoint], that the start points at the server; the app's socket lives at the same address.
 */
class EkoClientProperties : ClientProperties {

    override fun deviceId(): String =
        Settings.Secure.getString(Eko.get().contentResolver, Settings.Secure.ANDROID_ID)

    override fun deviceType() = "android"

    override fun deviceVersion(): String = Build.VERSION.RELEASE

    override fun deviceModel(): String = Build.MODEL

    override fun deviceName(): String = Build.DEVICE

    override fun appId(): String = Eko.get().packageName

    override fun defaultHttpEndpoint() = httpEndpoint

    companion object {
        @JvmStatic
        var httpEndpoint = ""
    }
}
