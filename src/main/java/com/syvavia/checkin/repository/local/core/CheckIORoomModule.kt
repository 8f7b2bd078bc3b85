/*
 * Provides the check-in Room database, built once per Application and cached so every injection
 * shares it.
 */
package com.syvavia.checkin.repository.local.core

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import java.util.WeakHashMap

@Module
class CheckIORoomModule {

    /**
     * One database for the application.
     */
    @Provides
    fun room(app: Application): CheckIODatabaseService = synchronized(rooms) {
        // getOrPut under the lock builds only on the first call; the file name is the package name
        // plus "_checkin".
        rooms.getOrPut(app) { Room.databaseBuilder(app, CheckIODatabaseService::class.java, app.packageName + "_checkin").build() }
    }

    private companion object {
        /**
         * Weak keys let an entry go once its Application is collected.
         */
        val rooms = WeakHashMap<Application, CheckIODatabaseService>()
    }
}
