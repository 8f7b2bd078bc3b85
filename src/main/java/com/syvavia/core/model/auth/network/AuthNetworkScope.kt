/*
 * Dagger module giving the network DAO from RoomAuthProvider's Room database. It also gives the
 * HTTP store from the Retrofit instance that RetrofitProvider builds on the client properties and
 * OkHttpClient.
 */
package com.syvavia.core.model.auth.network

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.service.retrofit.RetrofitProvider
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
class AuthNetworkScope {

    @Provides
    fun database(app: Application): AuthNetworkDatabase = RoomAuthProvider.provide(app).authNetwork()

    @Provides
    fun http(props: ClientProperties, okHttpClient: OkHttpClient): AuthNetworkHttpStore =
        RetrofitProvider.provide(props, okHttpClient).create(AuthNetworkHttpStore::class.java)
}
