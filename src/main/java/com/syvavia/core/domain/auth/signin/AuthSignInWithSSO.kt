/*
 * The two public methods differ only in the token-repository call they hand to signIn as a lambda;
 * signIn supplies the backend address to that lambda and wraps it with the socket connection and
 * the io scheduler.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Signs in with a token of a single sign-on service (Google, OneLogin), then connects the socket.
 */
class AuthSignInWithSSO @Inject internal constructor(
    private val authDomain: AuthDomain,
    private val socketConnect: SocketConnect,
    private val httpAddress: HttpAddress) {

    fun google(googleIdToken: String, cp: ClientProperties): Completable =
        signIn(cp) { authDomain.tokenRepository.signInWithGoogle(googleIdToken, cp, it) }

    fun oneLogin(token: String, cp: ClientProperties): Completable =
        signIn(cp) { authDomain.tokenRepository.signInWithOneLogin(token, cp, it) }

    /**
     * Order matters: the address comes first, then the given sign-in, and SocketConnect, which
     * fails when no one is signed in, runs only after that sign-in completes.
     */
    private fun signIn(cp: ClientProperties, signIn: (String) -> Completable): Completable =
        httpAddress.execute(cp.defaultHttpEndpoint())
            .flatMapCompletable(signIn)
            .andThen(socketConnect.execute(cp))
            .subscribeOn(Schedulers.io())
}
