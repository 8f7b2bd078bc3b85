/*
 * Room DAO that swaps the whole stored network list in one step.
 */
package com.syvavia.core.model.auth.network

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class AuthNetworkDatabase {

    @Query("DELETE FROM AuthNetwork")
    abstract fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(networks: List<AuthNetwork>)

    /**
     * Leaves exactly [networks] stored.
     */
    @Transaction
    open fun replace(networks: List<AuthNetwork>) {
        // One transaction: a failing insert also undoes this delete, and an empty list leaves the
        // table empty.
        clear()
        insert(networks)
    }
}
