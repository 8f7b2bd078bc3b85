/*
 * Delegates to the same social-cloud token repository whose empty current() makes
 * AuthAmitySCTokenFresh go to the backend for a new token.
 */
package com.syvavia.core.domain.auth.amitysctoken

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import io.reactivex.Completable

/**
 * Forgets the stored social-cloud token.
 */
class AuthAmitySCTokenClear internal constructor(private val authDomain: AuthDomain) {
    fun execute(cp: ClientProperties): Completable = authDomain.amitySCTokenRepository.clear()
}
