/*
 * Opens the socket that the code, SSO and True sign-in flows start once their sign-in completes.
 * Steps run strictly in order: the signed-in check, a usable access token from AuthTokenFresh, the
 * socket address from SocketAddress, then SocketRepository.connect with that address and token.
 */
package com.syvavia.core.domain.socket.action

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.token.AuthTokenFresh
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import com.syvavia.core.domain.socket.SocketAddress
import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Completable
import javax.inject.Inject

class SocketConnect @Inject constructor(
    private val isAuthenticated: AuthIsAuthenticated,
    private val socketDomain: SocketDomain,
    private val tokenFresh: AuthTokenFresh,
    private val socketAddress: SocketAddress) {

    /**
     * Opens the app's socket with a fresh access token; fails when no one is signed in.
     */
    fun execute(cp: ClientProperties): Completable =
        isAuthenticated.execute().flatMapCompletable { signedIn ->
            if (!signedIn) {
                // Nothing further runs: no token request and no connect attempt.
                Completable.error(NetworkSocketNotAuthenticatedException())
            } else {
                tokenFresh.execute(cp).flatMapCompletable { token ->
                    socketAddress.execute(cp.defaultHttpEndpoint())
                        .flatMapCompletable { socketDomain.repository.connect(it, token) }
                }
            }
        }
}
