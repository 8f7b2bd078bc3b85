/*
 * Thin pass-through to the id token repository with no logic of its own, exposed for injection.
 */
package com.syvavia.core.domain.auth.idtoken

import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import io.reactivex.Maybe
import javax.inject.Inject

class AuthIdTokenCurrent @Inject internal constructor(private val authDomain: AuthDomain) {

    /**
     * Empty when no id token is stored.
     */
    fun execute(): Maybe<AuthIdToken> = authDomain.idTokenRepository.current()
}
