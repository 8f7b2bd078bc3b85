/*
 * Signs a user in against several HTTP auth endpoints and saves the returned token JSON into the
 * local AuthToken store. Each sign-in builds its address from httpEndpoint with an AuthEndpoint
 * constant and sends device details from ClientProperties. The response is converted with
 * Json.oldFormat and passed to the inherited createOrUpdate. merge maps response fields onto an
 * AuthToken and turns server lifetimes into absolute expiry times. freshAccessToken returns the
 * stored access token while it is valid; otherwise it exchanges the refresh token and reads the
 * store again. A 401 during that exchange clears the database.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.common.UniqueRepository
import com.syvavia.common.extension.merge
import com.syvavia.common.util.Json
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import com.syvavia.core.model.auth.AuthEndpoint.SELECT_NETWORK
import com.syvavia.core.model.auth.AuthEndpoint.TOKEN_EXCHANGE
import com.syvavia.core.model.auth.AuthEndpoint.WITH_CODE
import com.syvavia.core.model.auth.AuthEndpoint.WITH_CREDENTIALS
import com.syvavia.core.model.auth.AuthEndpoint.WITH_GOOGLE
import com.syvavia.core.model.auth.AuthEndpoint.WITH_ONE_LOGIN
import com.syvavia.core.model.auth.AuthEndpoint.WITH_SAML
import com.syvavia.core.model.auth.AuthEndpoint.WITH_TRUE
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.service.room.auth.RoomAuthProduct
import com.google.common.collect.FluentIterable
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONObject
import org.reactivestreams.Publisher
import retrofit2.HttpException

/**
 * database serves reads, counts and clearing; httpStore makes the auth calls; preference keeps the
 * chosen network id; tokenMultiRepository refreshes tokens that were never stored.
 */
internal class AuthTokenRepository @Inject constructor(
    private val database: AuthTokenDatabase,
    private val engine: RoomAuthProduct,
    private val httpStore: AuthTokenHttpStore,
    private val firestore: AuthTokenFirestore,
    private val preference: AuthTokenPreference,
    private val tokenMultiRepository: AuthTokenMultiRepository
) : UniqueRepository<AuthToken>(database) {

    fun signInWithCode(authCode: String, cp: ClientProperties, httpEndpoint: String): Completable =
        httpStore.signInWithCode(
            WITH_CODE.fullAddress(httpEndpoint),
            authCode,
            cp.deviceId(),
            cp.deviceType(),
            cp.deviceVersion(),
            cp.appId()
        ).flatMapCompletable(::createOrUpdate)

    fun signInWithCredentials(username: String, password: String, domain: String, cp: ClientProperties, httpEndpoint: String): Completable =
        httpStore.signInWithCredentials(
            WITH_CREDENTIALS.fullAddress(httpEndpoint),
            username,
            password,
            cp.deviceId(),
            cp.deviceType(),
            cp.deviceVersion(),
            cp.deviceModel(),
            cp.deviceName(),
            cp.appId(),
            domain
        )
            .onErrorResumeNext { throwable: Throwable -> Flowable.error<JsonObject>(throwable) }
            .flatMapCompletable(::createOrUpdate)

    fun signInWithGoogle(googleIdToken: String, cp: ClientProperties, httpEndpoint: String): Completable =
        httpStore.signInWithGoogle(
            WITH_GOOGLE.fullAddress(httpEndpoint),
            googleIdToken,
            cp.deviceId(),
            cp.deviceType(),
            cp.appId(),
            cp.deviceVersion(),
            cp.deviceModel()
        )
            .flatMapCompletable(::createOrUpdate)

    fun signInWithOneLogin(token: String, cp: ClientProperties, httpEndpoint: String): Completable =
        httpStore.signInWithOneLogin(
            WITH_ONE_LOGIN.fullAddress(httpEndpoint),
            token,
            cp.deviceId(),
            cp.deviceType(),
            cp.appId(),
            cp.deviceVersion(),
            cp.deviceModel()
        ).flatMapCompletable(::createOrUpdate)

    /**
     * Runs in three stages: sign in, refresh the returned token through the multi repository, then
     * pick a network and store the token from the select-network call. The first response is never
     * stored itself.
     */
    fun signInWithTrue(trueIdToken: String, nonce: String, networkId: String?, cp: ClientProperties, httpEndpoint: String): Completable =
            httpStore.signInWithTrue(
                    WITH_TRUE.fullAddress(httpEndpoint),
                    trueIdToken,
                    nonce,
                    cp.deviceId(),
                    cp.deviceType(),
                    cp.appId(),
                    cp.deviceVersion(),
                    cp.deviceModel()
            ).flatMapSingle {
                // If any of these four fields is missing, the accessor throws inside the lambda
                // and the stream fails.
                val accessToken = it["accessToken"].asString
                val accessTokenExpiresIn = it["accessTokenExpiresIn"].asLong
                val refreshToken = it["refreshToken"].asString
                val refreshTokenExpiresIn = it["refreshTokenExpiresIn"].asLong

                // Pairs the raw sign-in response with the fresh access token so the next stage can
                // read the networks array and still call selectNetwork.
                freshAccessTokenMulti(accessToken, accessTokenExpiresIn, refreshToken, refreshTokenExpiresIn, cp, httpEndpoint)
                        .map { token -> Pair(it, token) }
            }.flatMap { pair ->
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                // First group: networks whose user has never logged in but has a creation time,
                // newest first. A date that does not match sdf makes parse throw and fails the
                // stream.
                var selectNetwork = FluentIterable
                        .from(pair.first["networks"].asJsonArray)
                        .transform { network ->
                            val networkId = network?.asJsonObject?.get("_id")?.asString ?: ""
                            val user = network?.asJsonObject?.get("user")?.asJsonObject
                            var createdAt: String? = network?.asJsonObject?.get("createdAt")?.asString
                            // A creation time on the user replaces the one on the network itself.
                            if (user?.get("createdAt")?.asString != null) {
                                createdAt = user.get("createdAt")?.asString
                            }
                            val lastLogin = user?.get("lastLogin")?.asString

                            Triple(networkId, createdAt, lastLogin)
                        }
                        .toList()
                        .filter { it.second != null && it.third == null }
                        .sortedByDescending { at ->
                            sdf.parse(at.second.toString())
                        }

                // Second group: networks with a lastLogin, latest login first. The first group
                // comes before it, so never-used networks are preferred. Example: A has no login,
                // B logged in after C; the order is A, B, C and A is picked. A network with
                // neither date is in neither group.
                selectNetwork = selectNetwork + FluentIterable
                        .from(pair.first["networks"].asJsonArray)
                        .transform { network ->
                            val networkId = network?.asJsonObject?.get("_id")?.asString ?: ""
                            val user = network?.asJsonObject?.get("user")?.asJsonObject
                            val createdAt = user?.get("createdAt")?.asString
                            val lastLogin: String? = user?.get("lastLogin")?.asString
                            Triple(networkId, createdAt, lastLogin)
                        }
                        .toList()
                        .filter { it.third != null }
                        .sortedByDescending { at ->
                            sdf.parse(at.third.toString())
                        }
                // If both groups are empty, first() throws and the stream fails, even when
                // networkId was given.
                var selectedNetworkId = selectNetwork.first().first
                // A non-empty networkId from the caller overrides the computed choice.
                if (!networkId.isNullOrEmpty()) {
                    selectedNetworkId = networkId
                }
                // The id is saved before the select call, so it stays saved even if that call
                // fails.
                preference.setSelectNetworkId(selectedNetworkId)
                // pair.second is the refreshed access token. This response is the one stored by
                // flatMapCompletable.
                selectNetwork(pair.second, selectedNetworkId, httpEndpoint)
            }.flatMapCompletable(::createOrUpdate)

    /**
     * Returns the raw response and stores nothing. Callers must persist it themselves.
     */
    fun selectNetwork(accessToken: String, networkId: String, httpEndpoint: String): Flowable<JsonObject> =
        httpStore.selectNetwork(
            SELECT_NETWORK.fullAddress(httpEndpoint),
            accessToken,
            networkId
        )

    fun signInWithSAML(code: String, cp: ClientProperties, httpEndpoint: String): Completable =
        httpStore.signInWithSAML(
            WITH_SAML.fullAddress(httpEndpoint),
            code,
            cp.deviceId(),
            cp.deviceType(),
            cp.appId(),
            cp.deviceVersion(),
            cp.deviceModel()
        ).flatMapCompletable(::createOrUpdate)

    fun startupDataSync(clientProperties: ClientProperties): Single<JSONObject> =
        firestore.syncStartupData(clientProperties)

    /**
     * Bridges the Gson response type to the createOrUpdate overload inherited from
     * UniqueRepository.
     */
    private fun createOrUpdate(json: JsonObject): Completable = createOrUpdate(Json.oldFormat(json))

    /**
     * Any 401 from the exchange becomes a forced logout. Other errors pass through unchanged.
     */
    fun exchangeToken(refreshToken: String, cp: ClientProperties, httpEndpoint: String): Completable =
        httpStore.exchangeToken(
            TOKEN_EXCHANGE.fullAddress(httpEndpoint),
            refreshToken,
            cp.deviceId(),
            cp.deviceType(),
            cp.deviceVersion(),
            cp.appId()
        ).onErrorResumeNext { throwable: Throwable -> convertExceptionOnInvalidRefreshToken(throwable) }
            .flatMapCompletable(::createOrUpdate)

    /**
     * Reads the stored token first. An error from current() ends the chain before any network
     * call.
     */
    fun freshAccessToken(cp: ClientProperties, httpEndpoint: String): Single<String> =
        current().flatMap { authToken -> freshAccessToken(authToken, cp, httpEndpoint) }

    /**
     * Builds a token that is never saved and hands it to the multi repository. The expiry values
     * are set exactly as received, without the conversion that merge applies.
     */
    fun freshAccessTokenMulti(accessToken: String, accessTokenExpiresIn: Long, refreshToken: String, refreshTokenExpiresIn: Long, cp: ClientProperties, httpEndpoint: String): Single<String> {
        val authToken = AuthToken().apply {
            this.accessToken = accessToken
            this.accessTokenExpiresIn = accessTokenExpiresIn
            this.refreshToken = refreshToken
            this.refreshTokenExpiresIn = refreshTokenExpiresIn
        }

        return Single.just(authToken).flatMap { token -> tokenMultiRepository.freshAccessTokenMulti(token, cp, httpEndpoint) }
    }

    /**
     * A failed read counts as an empty token, so the result is false rather than an error.
     */
    fun isSignedIn(): Single<Boolean> =
        current().onErrorReturnItem(AuthToken()).map { it.requireRefreshToken().isNotEmpty() }

    fun countFlowable(): Flowable<Int> = database.count()

    /**
     * Checks in order: a valid access token is returned as is; otherwise a non-empty refresh token
     * triggers an exchange; otherwise the call throws. The throw happens inside the caller's
     * flatMap, so it arrives as an error of the Single.
     */
    private fun freshAccessToken(
        authToken: AuthToken,
        cp: ClientProperties,
        httpEndpoint: String
    ): Single<String> =
        when {
            authToken.accessTokenValid() ->
                Single.just(authToken.accessToken)
            authToken.requireRefreshToken().isNotEmpty() ->
                exchangeTokenAndGet(authToken.requireRefreshToken(), cp, httpEndpoint)
            else ->
                throw NetworkSocketNotAuthenticatedException()
        }

    fun clearAccessToken(): Completable = database.clearAccessToken()

    fun current(): Single<AuthToken> = database.current()

    fun erase(): Completable = engine.erase()

    /**
     * Each field goes through json.merge with its current value. Both expiry fields also pass
     * expirationTimeInMillis, so they are stored as absolute epoch milliseconds, not as server
     * seconds.
     */
    override fun merge(entity: AuthToken, json: JSONObject) = entity.apply {
        accessToken = json.merge(AuthToken::accessToken, accessToken)
        accessTokenExpiresIn = json.merge(
            AuthToken::accessTokenExpiresIn,
            accessTokenExpiresIn,
            ::expirationTimeInMillis
        )
        refreshToken = json.merge(AuthToken::refreshToken, refreshToken)
        refreshTokenExpiresIn = json.merge(
            AuthToken::refreshTokenExpiresIn,
            refreshTokenExpiresIn,
            ::expirationTimeInMillis
        )
    }

    /**
     * Together with arrayClass, gives the base repository the runtime types for AuthToken.
     */
    override fun objectClass() = AuthToken::class.java

    override fun arrayClass(): Class<Array<AuthToken>> = Array<AuthToken>::class.java

    // Token is treated as expired after 70% of the lifetime reported by the server
    private fun expirationTimeInMillis(expirationTimeInSeconds: Long): Long {
        // Example: 3600 seconds gives round(2520.0) = 2520 seconds, which is 2,520,000 ms.
        val expiresOneThirdEarlierInMillis =
            TimeUnit.SECONDS.toMillis(Math.round(expirationTimeInSeconds * 0.7))
        // Adding the current time makes the result a point in time, so later validity checks need
        // no stored issue time.
        return System.currentTimeMillis() + expiresOneThirdEarlierInMillis
    }

    /**
     * Reads the store again after the exchange, so the returned string is the access token that
     * merge just saved.
     */
    private fun exchangeTokenAndGet(
        refreshToken: String,
        cp: ClientProperties,
        httpEndpoint: String
    ): Single<String> =
        exchangeToken(refreshToken, cp, httpEndpoint)
            .andThen(current().map { it.requireAccessToken() })

    /**
     * Only an HttpException with code 401 is treated as an invalid refresh token.
     */
    private fun convertExceptionOnInvalidRefreshToken(t: Throwable): Publisher<JsonObject> =
        when (t) {
            is HttpException ->
                when {
                    t.code() == 401 -> announceForcedLogout()
                    else -> Flowable.error(t)
                }
            else ->
                Flowable.error(t)
        }

    /**
     * The database is cleared first, and only after that is the not-authenticated error emitted.
     * Subscribers therefore see the error after the stored token is gone.
     */
    private fun announceForcedLogout(): Flowable<JsonObject> =
        database.clear().andThen(Flowable.error<JsonObject>(NetworkSocketNotAuthenticatedException()))
}
