/*
 * Room DAO for the global sign-in config; current completes empty until a config is saved.
 */
package com.syvavia.core.model.auth.global

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvavia.core.model.auth.AuthGlobalConfig
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface AuthGlobalDatabase {

    @Query("SELECT * FROM AuthGlobalConfig LIMIT 1")
    fun current(): Maybe<AuthGlobalConfig>

    /**
     * REPLACE overwrites the row that has the same _id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(config: AuthGlobalConfig): Completable
}
