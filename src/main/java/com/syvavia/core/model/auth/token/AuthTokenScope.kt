/*
 * Dagger module that builds the auth token collaborators: the Room DAO, the Retrofit service and
 * the preference wrapper. It wires AuthTokenMultiRepository from the DAO and the HTTP service it
 * provides.
 */
package com.syvavia.core.model.auth.token

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.service.preferences.PreferencesProvider
import com.syvavia.core.service.retrofit.RetrofitProvider
import com.syvavia.core.service.room.auth.RoomAuthProduct
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import javax.inject.Inject

@Module
class AuthTokenScope {

    @Provides
    @Inject
    fun database(app: Application): AuthTokenDatabase {
        // RoomAuthProvider hands back one shared database instance, so this DAO and the engine
        // below work on the same database.
        return RoomAuthProvider.provide(app).authToken()
    }

    @Provides
    @Inject
    fun engine(app: Application): RoomAuthProduct {
        return RoomAuthProvider.provide(app)
    }

    @Provides
    @Inject
    fun http(props: ClientProperties, okHttpClient: OkHttpClient): AuthTokenHttpStore {
        // Each call builds a Retrofit instance from the client properties and HTTP client, then
        // creates the service interface from it.
        return RetrofitProvider.provide(props, okHttpClient).create(AuthTokenHttpStore::class.java)
    }

    @Provides
    @Inject
    fun event(): AuthTokenFirestore {
        return AuthTokenFirestore()
    }

    @Provides
    @Inject
    fun preferences(app: Application): AuthTokenPreference {
        // The preference store comes from PreferencesProvider and is wrapped in the string
        // accessor for the selected network.
        return AuthTokenPreference(PreferencesProvider.provide(app))
    }

    @Provides
    @Inject
    fun freshTokenMulti(database: AuthTokenDatabase,
                        httpStore: AuthTokenHttpStore): AuthTokenMultiRepository {
        return AuthTokenMultiRepository(database, httpStore)
    }

}
