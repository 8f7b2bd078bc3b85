package com.syvavia.checkin.repository.local.core

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The check-in feature's local store; Room generates the implementation.
 */
@Database(entities = [CheckIOSettings::class, CheckIONotification::class], version = 1, exportSchema = false)
abstract class CheckIODatabaseService : RoomDatabase() {
    abstract fun store(): CheckIODatabaseStore
}
