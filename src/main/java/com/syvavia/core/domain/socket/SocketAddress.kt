package com.syvavia.core.domain.socket

import com.syvavia.core.domain.auth.AuthDomain
import io.reactivex.Single
import javax.inject.Inject

class SocketAddress @Inject internal constructor(private val authDomain: AuthDomain) {

    /**
     * The socket of the backend that [HttpAddress] gives: the same address over WebSocket.
     */
    fun execute(defaultHttpEndpoint: String): Single<String> =
        HttpAddress(authDomain).execute(defaultHttpEndpoint).map { it.replaceFirst("http", "ws") }
}
