/*
 * Room access to stored comments: a list is upserted by commentId, one is read synchronously by
 * id, and a set of ids is read in creation order.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvavia.ekosdk.internal.entity.CommentEntity

@Dao
interface CommentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(comments: List<CommentEntity>)

    @Query("SELECT * FROM comment WHERE commentId = :commentId")
    fun getByIdNow(commentId: String): CommentEntity?

    @Query("SELECT * FROM comment WHERE commentId IN (:commentIds) ORDER BY createdAt")
    fun getByIdsNow(commentIds: List<String>): List<CommentEntity>
}
