package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthSignInWithTrue @Inject internal constructor(
    private val authDomain: AuthDomain,
    private val socketConnect: SocketConnect,
    private val httpAddress: HttpAddress,
    private val socketDomain: SocketDomain) {

    /**
     * Signs in to [networkId], or to the network the repository picks, with the identity
     * provider's id token. The socket of the previous network closes first.
     */
    fun execute(idToken: String, nonce: String, networkId: String?, cp: ClientProperties): Completable =
        Completable.fromAction { socketDomain.repository.disconnect() }
            .andThen(httpAddress.execute(cp.defaultHttpEndpoint()))
            .flatMapCompletable { authDomain.tokenRepository.signInWithTrue(idToken, nonce, networkId, cp, it) }
            .andThen(socketConnect.execute(cp))
            .subscribeOn(Schedulers.io())
}
