/*
 * Stored users by id, both as a Flowable that Room re-queries on each change to the user table and
 * as a synchronous read that is null when absent; inserts replace by userId.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvavia.ekosdk.UserEntity
import io.reactivex.Flowable

@Dao
interface UserDao {

    @Query("SELECT * FROM user WHERE userId = :userId")
    fun getById(userId: String): Flowable<UserEntity>

    @Query("SELECT * FROM user WHERE userId = :userId")
    fun getByIdNow(userId: String): UserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(users: List<UserEntity>)
}
