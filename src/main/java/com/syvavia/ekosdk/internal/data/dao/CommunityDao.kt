/*
 * Room access to stored communities: a list is upserted, replacing rows with the same communityId,
 * and one is read synchronously by id, null when absent.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elvivik.socialcloud.sdk.social.community.AmityCommunity

@Dao
interface CommunityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(communities: List<AmityCommunity>)

    @Query("SELECT * FROM community WHERE communityId = :communityId")
    fun getByIdNow(communityId: String): AmityCommunity?
}
