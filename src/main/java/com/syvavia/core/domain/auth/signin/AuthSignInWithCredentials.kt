/*
 * Signs in with a username, password and domain. It first resolves the HTTP endpoint from the
 * client's default, then sends the credentials through the token repository. The socket connection
 * opens only after sign-in completes. The whole chain subscribes on the IO scheduler, and an error
 * at any step skips the later steps.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.action.SocketConnect
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthSignInWithCredentials
@Inject internal constructor(
    private val authDomain: AuthDomain,
    private val socketConnect: SocketConnect,
    private val httpAddress: HttpAddress) {

    fun execute(
        username: String,
        password: String,
        domain: String,
        cp: ClientProperties): Completable {
        return httpAddress
            .execute(cp.defaultHttpEndpoint())
            .flatMapCompletable { httpEndpoint ->
                authDomain.tokenRepository.signInWithCredentials(
                    username,
                    password,
                    domain,
                    cp,
                    httpEndpoint
                )
            }
            .andThen(socketConnect.execute(cp))
            .subscribeOn(Schedulers.io())
    }

}
