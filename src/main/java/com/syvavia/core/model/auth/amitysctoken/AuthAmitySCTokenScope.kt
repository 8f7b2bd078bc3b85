/*
 * Dagger module for the social-cloud token dependencies: the DAO comes from the Room database that
 * RoomAuthProvider returns, and the HTTP store comes from the Retrofit instance that
 * RetrofitProvider builds on the client properties and OkHttpClient.
 */
package com.syvavia.core.model.auth.amitysctoken

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.service.retrofit.RetrofitProvider
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
class AuthAmitySCTokenScope {

    @Provides
    fun database(app: Application): AuthAmitySCTokenDatabase = RoomAuthProvider.provide(app).authAmitySCToken()

    @Provides
    fun http(props: ClientProperties, okHttpClient: OkHttpClient): AuthAmitySCTokenHttpStore =
        RetrofitProvider.provide(props, okHttpClient).create(AuthAmitySCTokenHttpStore::class.java)
}
