package com.syvavia.ekosdk.internal.api.socket.request

/**
 * A socket call's parameters (its fields, as JSON) and its method name.
 */
interface SocketRequest {
    fun method(): String
}
