/*
 * Stores messages, replacing any with the same messageId; reads one synchronously; and observes a
 * channel's newest message by createdAt, which Room re-emits when the message table changes.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvavia.ekosdk.internal.EkoMessageEntity
import io.reactivex.Flowable

@Dao
interface MessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(messages: List<EkoMessageEntity>)

    @Query("SELECT * FROM message WHERE messageId = :messageId")
    fun getByIdNow(messageId: String): EkoMessageEntity?

    @Query("SELECT * FROM message WHERE channelId = :channelId ORDER BY createdAt DESC LIMIT 1")
    fun getLatest(channelId: String): Flowable<EkoMessageEntity>
}
