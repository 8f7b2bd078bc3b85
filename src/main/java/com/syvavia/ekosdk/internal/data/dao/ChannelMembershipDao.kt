package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import io.reactivex.Flowable

@Dao
interface ChannelMembershipDao {

    @Query("SELECT * FROM channel_membership WHERE channelId = :channelId AND userId = :userId")
    fun getByIdWithUserId(channelId: String, userId: String): Flowable<ChannelMembershipEntity>
}
