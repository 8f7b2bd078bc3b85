/*
 * Reads one stored file synchronously by id, null when absent, and upserts a file, replacing any
 * row with the same fileId.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvavia.ekosdk.internal.entity.EkoFileEntity

@Dao
interface FileDao {

    @Query("SELECT * FROM file WHERE fileId = :fileId")
    fun getByIdNow(fileId: String): EkoFileEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(file: EkoFileEntity)
}
