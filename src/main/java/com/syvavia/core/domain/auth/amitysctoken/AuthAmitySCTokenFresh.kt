/*
 * Serves the social-cloud token from the store and reaches the backend only when none is kept
 * there, using the signed-in user's fresh access token as the credential.
 */
package com.syvavia.core.domain.auth.amitysctoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCToken
import io.reactivex.Single

/**
 * The stored social-cloud token, or a new one from the backend for the signed-in user.
 */
class AuthAmitySCTokenFresh internal constructor(
    private val httpAddress: HttpAddress,
    private val authDomain: AuthDomain) {

    /**
     * switchIfEmpty runs the backend chain only when current() completes empty: backend address
     * first, then a fresh access token, then the fetch with both.
     */
    fun execute(cp: ClientProperties): Single<AuthAmitySCToken> =
        authDomain.amitySCTokenRepository.current().switchIfEmpty(
            httpAddress.execute(cp.defaultHttpEndpoint()).flatMap { http ->
                authDomain.tokenRepository.freshAccessToken(cp, http)
                    .flatMap { authDomain.amitySCTokenRepository.fetch(http, it) }
            })
}
