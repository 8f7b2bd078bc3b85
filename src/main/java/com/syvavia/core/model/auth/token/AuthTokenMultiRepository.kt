/*
 * Turns a stored AuthToken into a usable access token string. A still-valid access token is
 * returned directly; otherwise the refresh token is exchanged over HTTP through
 * AuthTokenHttpStore, and the JSON reply is read into a fresh AuthToken whose access token is
 * emitted. A 401 reply clears AuthTokenDatabase before failing with
 * NetworkSocketNotAuthenticatedException. Any other error passes through unchanged.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import com.syvavia.core.model.auth.AuthEndpoint
import com.syvavia.core.model.auth.AuthToken
import com.google.gson.JsonObject
import io.reactivex.Flowable
import io.reactivex.Single
import org.reactivestreams.Publisher
import retrofit2.HttpException

class AuthTokenMultiRepository(
    private val database: AuthTokenDatabase,
    private val httpStore: AuthTokenHttpStore
) {

    fun freshAccessTokenMulti(authToken: AuthToken, cp: ClientProperties, httpEndpoint: String): Single<String> {
        return if (authToken.accessTokenValid()) {
            Single.just(authToken.accessToken)
        } else if (authToken.requireRefreshToken().isNotEmpty()) {
            exchangeTokenAndGet(authToken.requireRefreshToken(), cp, httpEndpoint)
        } else {
            // This throws at the moment the method is called, not through the returned Single, so
            // callers see it as a synchronous exception.
            throw NetworkSocketNotAuthenticatedException()
        }
    }

    private fun exchangeTokenAndGet(refreshToken: String, cp: ClientProperties, httpEndpoint: String): Single<String> {
        return exchangeToken(refreshToken, cp, httpEndpoint)
            .flatMap { Single.just(it.requireAccessToken()) }
    }

    private fun exchangeToken(refreshToken: String, cp: ClientProperties, httpEndpoint: String): Single<AuthToken> {
        // A missing JSON field makes the mapping below throw, and that reaches the subscriber as
        // an error. firstOrError keeps only the first reply, and it errors with
        // NoSuchElementException if the stream completes empty.
        return httpStore.exchangeToken(AuthEndpoint.MULTI_TOKEN_EXCHANGE.fullAddress(httpEndpoint),
                refreshToken, cp.deviceId(), cp.deviceType(), cp.deviceVersion(), cp.appId())
                .onErrorResumeNext { t: Throwable -> convertExceptionOnInvalidRefreshToken(t) }
                .flatMapSingle { json: JsonObject ->
                    val authToken = AuthToken()
                    authToken.accessToken = json["accessToken"].asString
                    authToken.accessTokenExpiresIn = json["accessTokenExpiresIn"].asLong
                    authToken.refreshToken = json["refreshToken"].asString
                    authToken.refreshTokenExpiresIn = json["refreshTokenExpiresIn"].asLong
                    Single.just(authToken)
                }
                .firstOrError()
    }

    private fun convertExceptionOnInvalidRefreshToken(throwable: Throwable): Publisher<JsonObject> {
        return if (throwable is HttpException && throwable.code() == 401) {
            announceForcedLogout()
        } else {
            Flowable.error(throwable)
        }
    }

    private fun announceForcedLogout(): Flowable<JsonObject> {
        // andThen subscribes to the error only after the clear completes, so the stored tokens are
        // gone before the caller sees the exception. If the clear itself fails, its own error is
        // emitted instead.
        return database.clear().andThen(Flowable.error(NetworkSocketNotAuthenticatedException()))
    }
}
