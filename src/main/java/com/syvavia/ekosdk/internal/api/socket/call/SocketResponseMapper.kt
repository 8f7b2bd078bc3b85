package com.syvavia.ekosdk.internal.api.socket.call

import com.google.gson.JsonElement

/**
 * Turns a call's result into what the caller wants, storing what it carries as it goes.
 */
fun interface SocketResponseMapper<T> {
    fun map(response: JsonElement): T
}
