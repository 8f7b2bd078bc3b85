package com.syvavia.core.domain.auth.token

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import io.reactivex.Single
import javax.inject.Inject

class AuthTokenFresh @Inject internal constructor(
    private val httpAddress: HttpAddress,
    private val authDomain: AuthDomain) {

    /**
     * A valid access token, exchanged for a new one first when it has expired.
     */
    fun execute(cp: ClientProperties): Single<String> =
        httpAddress.execute(cp.defaultHttpEndpoint())
            .flatMap { authDomain.tokenRepository.freshAccessToken(cp, it) }
}
