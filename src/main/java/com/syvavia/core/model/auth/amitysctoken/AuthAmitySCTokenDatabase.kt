/*
 * Blocking Room access to the social-cloud token table; AuthAmitySCTokenRepository wraps each call
 * in an Rx source.
 */
package com.syvavia.core.model.auth.amitysctoken

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AuthAmitySCTokenDatabase {

    /**
     * Null when nothing is stored.
     */
    @Query("SELECT * FROM AuthAmitySCToken LIMIT 1")
    fun current(): AuthAmitySCToken?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(token: AuthAmitySCToken)

    @Query("DELETE FROM AuthAmitySCToken")
    fun clear()
}
