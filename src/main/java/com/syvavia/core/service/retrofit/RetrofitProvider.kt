/*
 * Builds the Retrofit instance the HTTP stores use, with the given OkHttpClient, Gson conversion
 * and RxJava2 return types.
 */
package com.syvavia.core.service.retrofit

import com.syvavia.core.ClientProperties
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {
    /**
     * The stores pass each call's full address; the base is the backend's.
     */
    fun provide(cp: ClientProperties, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(cp.defaultHttpEndpoint().trimEnd('/') + "/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
