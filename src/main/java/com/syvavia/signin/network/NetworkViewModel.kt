/*
 * Loads the user's networks and current ID token, refreshing stale tokens first. getAuthIdToken
 * reads the stored token; when it is invalid, it rebuilds the AppAuth state from JSON, refreshes
 * it, saves the new tokens and reads the store again. fetchNetworks uses that token to call the
 * network-fetch use case.
 */
package com.syvavia.signin.network

import com.syvavia.api.EkoClientProperties
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.jitsi.di.IdTokenDomain
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService

class NetworkViewModel(
    private val networkDomain: NetworkDomain,
    private val idTokenDomain: IdTokenDomain
) {

    fun isAuthenticated(): Single<Boolean> {
        return networkDomain.isAuthenticated
            .execute()
    }

    /**
     * Empty when no current token is stored; a null idToken makes the !! throw inside flatMap,
     * which surfaces as a stream error.
     */
    fun fetchNetworks(authService: AuthorizationService) : Maybe<List<AuthNetwork>> {
        return getAuthIdToken(authService)
            .flatMap {
                networkDomain
                    .fetchNetworks
                    .execute(EkoClientProperties(), it.idToken!!)
            }
    }

    fun getAuthIdToken(authService: AuthorizationService) : Maybe<AuthIdToken> {
        return idTokenDomain
            .authIdTokenCurrentUC
            .execute()
            .flatMap {
                // An invalid token must carry its serialized state, or state!! errors the stream.
                if (it.areTokensValid()) {
                    Maybe.just(it)
                } else {
                    // Re-reads the store after saving, so the token emitted is the one just
                    // written.
                    freshToken(authService, AuthState.jsonDeserialize(it.state!!))
                        .andThen(idTokenDomain
                            .authIdTokenCurrentUC
                            .execute())
                }
            }
    }

    private fun freshToken(
        authService: AuthorizationService,
        authState: AuthState
    ): Completable {
        // Bridges AppAuth's callback into Rx: a refresh error becomes onError, otherwise the same
        // authState, now updated, is emitted once.
        return Single.fromPublisher<AuthState> { subscriber ->
            // Refresh the tokens when needed, then emit the updated state
            authState.performActionWithFreshTokens(authService) { _, _, exception ->
                if (exception != null) {
                    subscriber.onError(exception)
                } else {
                    subscriber.onNext(authState)
                    subscriber.onComplete()
                }
            }
        }
            .flatMapCompletable {
                // Saves the ID token, expiry, serialized state and access token; a null in any of
                // them makes !! error the Completable.
                idTokenDomain
                    .authIdTokenUpdateUC
                    .execute(
                        authState.idToken!!,
                        authState.accessTokenExpirationTime!!,
                        authState.jsonSerializeString(),
                        authState.accessToken!!
                    )
            }
    }

    fun checkNetworkLimit(networks: List<AuthNetwork>, callback: (Boolean) -> Unit) {
        // True once the size reaches NETWORK_LIMIT: 4 networks gives true, 3 gives false, and an
        // empty list gives false.
        callback(networks.size >= NETWORK_LIMIT)
    }
}
