/*
 * Dagger module giving the global config DAO from the Room database that RoomAuthProvider returns.
 */
package com.syvavia.core.model.auth.global

import android.app.Application
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides

@Module
class AuthGlobalScope {

    @Provides
    fun database(app: Application): AuthGlobalDatabase = RoomAuthProvider.provide(app).authGlobalConfig()
}
