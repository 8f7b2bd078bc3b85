/*
 * Exposes channel members as a Flowable of Paging 3 PagingData for the given channel, roles,
 * filter and sort option, passing them unchanged to the repository.
 */
package com.syvavia.ekosdk.internal.usecase.channel

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMember
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.internal.repository.channel.ChannelMembershipRepository
import io.reactivex.Flowable

class GetChannelMembershipPagingSourceUseCase {
    /**
     * Because this method is marked experimental, callers must opt in to the paging library's
     * experimental API before using it.
     */
    @ExperimentalPagingApi
    fun execute(
        channelId: String, roles: AmityRoles,
        filter: AmityChannelMembershipFilter, sortOption: AmityChannelMembershipSortOption
    ): Flowable<PagingData<AmityChannelMember>> {
        return ChannelMembershipRepository().getChannelMembershipPagingData(
            channelId, roles, filter, sortOption
        )
    }
}
