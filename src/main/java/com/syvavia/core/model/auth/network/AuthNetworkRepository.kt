/*
 * Fetches the user's networks from the backend and stores a given list in place of the old one.
 */
package com.syvavia.core.model.auth.network

import com.google.gson.JsonObject
import com.syvavia.core.model.auth.AuthEndpoint
import io.reactivex.Completable
import io.reactivex.Single

class AuthNetworkRepository(
    private val database: AuthNetworkDatabase,
    private val httpStore: AuthNetworkHttpStore
) {

    /**
     * Sends the id token as a Bearer header to the given backend's networks address.
     */
    fun fetchNetworks(httpEndpoint: String, idToken: String): Single<JsonObject> =
        httpStore.fetchNetworks(AuthEndpoint.FETCH_NETWORKS.fullAddress(httpEndpoint), "Bearer $idToken")

    /**
     * The replace waits for subscription and then runs inside AuthNetworkDatabase's transaction.
     */
    fun createOrReplace(networks: List<AuthNetwork>): Completable = Completable.fromAction { database.replace(networks) }
}
