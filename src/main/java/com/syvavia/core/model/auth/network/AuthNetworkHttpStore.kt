package com.syvavia.core.model.auth.network

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface AuthNetworkHttpStore {

    /**
     * The identity provider's user, a registration token and the user's networks.
     */
    @GET
    fun fetchNetworks(@Url url: String, @Header("Authorization") authorization: String): Single<JsonObject>
}
