/*
 * Dagger module giving the AuthDomain DAO from the Room database that RoomAuthProvider returns.
 */
package com.syvavia.core.model.auth.domain

import android.app.Application
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides

@Module
class AuthDomainScope {

    @Provides
    fun database(app: Application): AuthDomainDatabase = RoomAuthProvider.provide(app).authDomain()
}
