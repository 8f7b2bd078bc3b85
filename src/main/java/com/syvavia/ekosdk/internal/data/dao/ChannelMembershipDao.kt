/*
 * Room queries for channel memberships. One membership is observed by channel and user, server
 * pages are upserted, and filtered member lists come out as paging sources. getDataSource turns
 * the roles into the list and any-role flag that the SQL needs.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.DataSource
import androidx.paging.PagingSource
import androidx.paging.asPagingSourceFactory
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import io.reactivex.Flowable

@Dao
interface ChannelMembershipDao {

    @Query("SELECT * FROM channel_membership WHERE channelId = :channelId AND userId = :userId")
    fun getByIdWithUserId(channelId: String, userId: String): Flowable<ChannelMembershipEntity>

    /**
     * REPLACE overwrites the row with the same channelId and userId, so a refreshed page updates
     * existing members.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(memberships: List<ChannelMembershipEntity>)

    /**
     * A channel's members of the given memberships, muted or not as isMuted says (either when null), holding any
     * of roles (any roles when none); by when they joined.
     */
    fun getDataSource(channelId: String, roles: AmityRoles, memberships: List<String>, isMuted: Boolean?,
                      sortOption: AmityChannelMembershipSortOption): DataSource.Factory<Int, ChannelMembershipEntity> =
        getMembers(channelId, roles.toList(), roles.isEmpty(), memberships, isMuted, sortOption)

    /**
     * asPagingSourceFactory() gives a factory, and the trailing () calls it once, so each call
     * returns a fresh PagingSource.
     */
    fun getPagingSource(channelId: String, roles: AmityRoles, memberships: List<String>, isMuted: Boolean?,
                        sortOption: AmityChannelMembershipSortOption): PagingSource<Int, ChannelMembershipEntity> =
        getDataSource(channelId, roles, memberships, isMuted, sortOption).asPagingSourceFactory()()

    /**
     * roles is stored as JSON text, so json_each unpacks it to match any requested role; with
     * LAST_CREATED, the negated createdAt puts newer joiners first, e.g. 300 before 100.
     */
    @Query("SELECT * FROM channel_membership WHERE channelId = :channelId AND membership IN (:memberships)" +
            " AND (:isMuted IS NULL OR isMuted = :isMuted)" +
            " AND (:anyRole OR EXISTS (SELECT 1 FROM json_each(channel_membership.roles) WHERE value IN (:roles)))" +
            " ORDER BY CASE WHEN :sortOption = 'LAST_CREATED' THEN -createdAt ELSE createdAt END")
    /**
     * An empty memberships list matches no row, since SQLite treats IN () as false.
     */
    fun getMembers(channelId: String, roles: List<String>, anyRole: Boolean, memberships: List<String>, isMuted: Boolean?,
                   sortOption: AmityChannelMembershipSortOption): DataSource.Factory<Int, ChannelMembershipEntity>
}
