/*
 * Dagger module giving the id token DAO from the Room database that RoomAuthProvider returns.
 */
package com.syvavia.core.model.auth.idtoken

import android.app.Application
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides

@Module
class AuthIdTokenScope {

    @Provides
    fun database(app: Application): AuthIdTokenDatabase = RoomAuthProvider.provide(app).authIdToken()
}
