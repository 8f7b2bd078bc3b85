/*
 * Dagger module giving the region DAO from the Room database that RoomAuthProvider returns.
 */
package com.syvavia.core.model.auth.region

import android.app.Application
import com.syvavia.core.service.room.auth.RoomAuthProvider
import dagger.Module
import dagger.Provides

@Module
class AuthRegionScope {

    @Provides
    fun database(app: Application): AuthRegionDatabase = RoomAuthProvider.provide(app).authRegion()
}
