/*
 * Room DAO for the id token row, which AuthIdTokenRepository reads, edits and saves back.
 */
package com.syvavia.core.model.auth.idtoken

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface AuthIdTokenDatabase {

    @Query("SELECT * FROM AuthIdToken LIMIT 1")
    fun current(): Maybe<AuthIdToken>

    /**
     * REPLACE makes a save under the fixed id overwrite the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(idToken: AuthIdToken): Completable
}
