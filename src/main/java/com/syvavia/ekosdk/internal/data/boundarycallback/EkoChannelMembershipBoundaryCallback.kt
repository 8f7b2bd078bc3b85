package com.syvavia.ekosdk.internal.data.boundarycallback

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagedList
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMember
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.repository.channel.ChannelMembershipRxRemoteMediator

/**
 * Fetches a channel's members from the server when the stored list is empty (the first page) or read to its end
 * (the next one), as the channel's remote mediator does.
 */
@ExperimentalPagingApi
class EkoChannelMembershipBoundaryCallback(channelId: String, roles: AmityRoles, filter: AmityChannelMembershipFilter,
                                           sortOption: AmityChannelMembershipSortOption, private val pageSize: Int) :
    PagedList.BoundaryCallback<AmityChannelMember>() {

    private val mediator = ChannelMembershipRxRemoteMediator(channelId, roles, filter, sortOption.apiKey,
        UserDatabase.get().channelMembershipQueryTokenDao())

    override fun onZeroItemsLoaded() = load(LoadType.REFRESH)

    override fun onItemAtEndLoaded(itemAtEnd: AmityChannelMember) = load(LoadType.APPEND)

    private fun load(loadType: LoadType) {
        mediator.loadSingle(loadType, PagingState(PagingConfig(pageSize))).subscribe()
    }
}
