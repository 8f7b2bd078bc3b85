package com.syvavia.core.service.room.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.syvavia.common.api.DatabaseEngine
import com.syvavia.core.model.account.Account
import com.syvavia.core.model.account.AccountDatabase
import io.reactivex.Completable

/**
 * The app's main database; Room generates the implementation.
 */
@Database(entities = [Account::class], version = 1, exportSchema = false)
abstract class RoomDBProduct : RoomDatabase(), DatabaseEngine {

    /**
     * Room refuses clearAllTables on the main thread: subscribe on another.
     */
    override fun erase(): Completable = Completable.fromCallable { clearAllTables() }

    abstract fun account(): AccountDatabase
}
