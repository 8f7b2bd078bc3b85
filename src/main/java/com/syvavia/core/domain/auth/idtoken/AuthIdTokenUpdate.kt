/*
 * Passes new identity-provider tokens unchanged to the id token repository's update and returns
 * its Completable; nonce may be left out.
 */
package com.syvavia.core.domain.auth.idtoken

import com.syvavia.core.domain.auth.AuthDomain
import io.reactivex.Completable
import javax.inject.Inject

class AuthIdTokenUpdate @Inject internal constructor(private val authDomain: AuthDomain) {

    fun execute(idToken: String, idTokenExpiresIn: Long, state: String, accessToken: String, nonce: String? = null): Completable =
        authDomain.idTokenRepository.update(idToken, idTokenExpiresIn, state, accessToken, nonce)
}
