/*
 * Retrofit POST whose full address and Authorization header the caller supplies on each call.
 */
package com.syvavia.core.model.auth.amitysctoken

import io.reactivex.Single
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The backend's social-cloud token call.
 */
interface AuthAmitySCTokenHttpStore {

    @POST
    fun fetch(@Url url: String, @Header("Authorization") authorization: String): Single<AuthAmitySCToken>
}
