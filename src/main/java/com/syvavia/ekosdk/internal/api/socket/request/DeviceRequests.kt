/*
 * Three socket requests for registering and unregistering a device and its push notifications;
 * each one's fields are the call's parameters, and method() names the server method it calls.
 */
package com.syvavia.ekosdk.internal.api.socket.request

class RegisterDeviceRequest(val apiKey: String,
                            val userId: String,
                            val deviceId: String,
                            val displayName: String?,
                            val authToken: String?) : SocketRequest {
    override fun method() = "device.register"
}

class UnregisterDeviceRequest(val deviceId: String) : SocketRequest {
    override fun method() = "device.unregister"
}

class UnregisterPushRequest(val deviceId: String) : SocketRequest {
    override fun method() = "notification.unregister"
}
