package com.syvavia.common

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * A DAO of a table that keeps one row; each DAO gives unique() its query.
 */
interface UniqueDatabase<T> {
    fun unique(): Maybe<T>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: T): Completable
}
