/*
 * Wraps the blocking social-cloud token DAO and the backend call in Rx sources, so no database
 * work runs before subscription.
 */
package com.syvavia.core.model.auth.amitysctoken

import com.syvavia.core.model.auth.AuthEndpoint
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class AuthAmitySCTokenRepository(
    private val database: AuthAmitySCTokenDatabase,
    private val httpStore: AuthAmitySCTokenHttpStore
) {

    /**
     * fromCallable turns a null row into an empty Maybe rather than an error, which lets callers
     * fall back with switchIfEmpty.
     */
    fun current(): Maybe<AuthAmitySCToken> = Maybe.fromCallable { database.current() }

    fun clear(): Completable = Completable.fromAction { database.clear() }

    /** A new token from the backend, for the holder of [accessToken]; it is stored. */
    fun fetch(httpEndpoint: String, accessToken: String): Single<AuthAmitySCToken> =
        httpStore.fetch(AuthEndpoint.FETCH_AMITY_SC_TOKEN.fullAddress(httpEndpoint), "Bearer $accessToken")
            .doOnSuccess { database.insert(it) }
}
