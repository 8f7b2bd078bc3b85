package com.syvavia.core.model.auth.idtoken

import io.reactivex.Completable
import io.reactivex.Maybe

class AuthIdTokenRepository(private val database: AuthIdTokenDatabase) {

    fun current(): Maybe<AuthIdToken> = database.current()

    /**
     * A null [nonce] keeps the stored one (a refresh has none).
     */
    fun update(idToken: String, idTokenExpiresIn: Long, state: String, accessToken: String, nonce: String?): Completable =
        change {
            if (nonce != null) it.nonce = nonce
            it.idToken = idToken
            it.idTokenExpiresIn = idTokenExpiresIn
            it.state = state
            it.accessToken = accessToken
        }

    fun updateRegistrationToken(registrationToken: String?, user: AuthUser): Completable =
        change {
            it.registrationToken = registrationToken
            it.user = user
        }

    /**
     * Changes the stored row, or a new one, and saves it.
     */
    private fun change(block: (AuthIdToken) -> Unit): Completable =
        database.current().toSingle(AuthIdToken()).flatMapCompletable { database.save(it.apply(block)) }
}
