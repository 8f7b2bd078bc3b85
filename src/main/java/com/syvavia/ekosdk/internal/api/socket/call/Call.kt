package com.syvavia.ekosdk.internal.api.socket.call

import com.syvavia.ekosdk.internal.api.socket.request.SocketRequest

/**
 * One socket call: the request sent, and how its result becomes a T.
 */
class Call<T> private constructor(val request: SocketRequest, val socketResponseMapper: SocketResponseMapper<T>) {

    companion object {
        fun <T> create(request: SocketRequest, socketResponseMapper: SocketResponseMapper<T>): Call<T> {
            return Call(request, socketResponseMapper)
        }
    }
}
