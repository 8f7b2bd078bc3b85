/*
 * Observes one user's stored membership of one community as a Flowable, keyed by communityId and
 * userId.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import io.reactivex.Flowable

@Dao
interface CommunityMembershipDao {

    @Query("SELECT * FROM community_membership WHERE communityId = :communityId AND userId = :userId")
    fun getById(communityId: String, userId: String): Flowable<CommunityMembershipEntity>
}
