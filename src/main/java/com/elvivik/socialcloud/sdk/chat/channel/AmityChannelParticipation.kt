/*
 * Wraps one channel id. Adding members sends a single channel.members.add request. The two list
 * methods pass the id, roles, filter and order to separate use cases: one returns a paged list,
 * the other Paging library data.
 */
package com.elvivik.socialcloud.sdk.chat.channel

import androidx.paging.ExperimentalPagingApi
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.ChannelMembersRequest
import com.syvavia.ekosdk.internal.usecase.channel.GetChannelMembershipPagedListUseCase
import com.syvavia.ekosdk.internal.usecase.channel.GetChannelMembershipPagingSourceUseCase

/**
 * A channel's members: who is in it (paged, by role, filter and order), adding them.
 */
class AmityChannelParticipation(private val channelId: String) {

    fun addMembers(userIds: List<String>) = ChannelMembersRequest("channel.members.add", channelId, userIds).send()

    fun getMembers(roles: AmityRoles, filter: AmityChannelMembershipFilter, sortOption: AmityChannelMembershipSortOption) =
        GetChannelMembershipPagedListUseCase().execute(channelId, roles, filter, sortOption)

    /**
     * This opts in to the Paging library's experimental API, so callers must opt in to
     * ExperimentalPagingApi as well.
     */
    @ExperimentalPagingApi
    fun getMembersPagingData(roles: AmityRoles, filter: AmityChannelMembershipFilter, sortOption: AmityChannelMembershipSortOption) =
        GetChannelMembershipPagingSourceUseCase().execute(channelId, roles, filter, sortOption)
}
