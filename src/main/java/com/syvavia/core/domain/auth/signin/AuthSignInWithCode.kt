/*
 * Signs in with an auth code against the backend that HttpAddress picks, then opens the socket;
 * subscribeOn moves the whole chain onto the io scheduler whichever thread subscribes.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthSignInWithCode @Inject internal constructor(
    private val authDomain: AuthDomain,
    private val socketConnect: SocketConnect,
    private val httpAddress: HttpAddress) {

    /**
     * andThen starts SocketConnect only after the code sign-in completes; a failed sign-in skips
     * the socket and reaches the subscriber as the error.
     */
    fun execute(authCode: String, cp: ClientProperties): Completable =
        httpAddress.execute(cp.defaultHttpEndpoint())
            .flatMapCompletable { authDomain.tokenRepository.signInWithCode(authCode, cp, it) }
            .andThen(socketConnect.execute(cp))
            .subscribeOn(Schedulers.io())
}
