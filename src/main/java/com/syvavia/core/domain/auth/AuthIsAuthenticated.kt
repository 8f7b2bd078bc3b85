/*
 * Reports whether a user is signed in, asking AuthDomain's token repository.
 */
package com.syvavia.core.domain.auth

import io.reactivex.Single
import javax.inject.Inject

class AuthIsAuthenticated @Inject internal constructor(private val authDomain: AuthDomain) {

    fun execute(): Single<Boolean> = authDomain.tokenRepository.isSignedIn()
}
