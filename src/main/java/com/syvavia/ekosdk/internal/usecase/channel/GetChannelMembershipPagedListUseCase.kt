/*
 * Exposes channel members as a Flowable of PagedList snapshots, handing the channel, role, filter
 * and sort arguments unchanged to the repository.
 */
package com.syvavia.ekosdk.internal.usecase.channel

import androidx.paging.PagedList
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMember
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.internal.repository.channel.ChannelMembershipRepository
import io.reactivex.Flowable

class GetChannelMembershipPagedListUseCase {
    fun execute(
        channelId: String, roles: AmityRoles,
        filter: AmityChannelMembershipFilter, sortOption: AmityChannelMembershipSortOption
    ): Flowable<PagedList<AmityChannelMember>> {
        // A new repository is built on every call, so the use case keeps no state between calls.
        return ChannelMembershipRepository().getChannelMembershipPagedList(
            channelId, roles, filter, sortOption
        )
    }
}
