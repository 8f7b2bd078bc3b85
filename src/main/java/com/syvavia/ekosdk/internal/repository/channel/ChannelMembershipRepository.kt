/*
 * Builds paged streams of the members of one channel, filtered by roles, membership filter and
 * mute state and ordered by a sort option, from the local channel membership table.
 * getChannelMembershipPagedList wraps the DAO data source in a PagedList stream paired with
 * EkoChannelMembershipBoundaryCallback. getChannelMembershipPagingData uses a Pager whose remote
 * mediator is given the channel membership query token DAO. Both paths turn each stored row into
 * an AmityChannelMember through the same three steps, in this order: ATTACH_USER,
 * AttachUserToChannelMembershipHelper, then MapToEkoChannelMembershipModelHelper.
 */
package com.syvavia.ekosdk.internal.repository.channel

import androidx.arch.core.util.Function
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagedList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.paging.rxjava2.flowable
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMember
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.boundarycallback.EkoChannelMembershipBoundaryCallback
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.repository.channel.helper.AttachUserToChannelMembershipHelper
import com.syvavia.ekosdk.internal.repository.channel.helper.MapToEkoChannelMembershipModelHelper
import io.reactivex.Flowable
import java.util.concurrent.Executors

class ChannelMembershipRepository : EkoObjectRepository() {

    companion object {
        // Attaches the locally stored user to the membership when one is found
        internal val ATTACH_USER: Function<ChannelMembershipEntity, ChannelMembershipEntity> =
            Function {
                // When getByIdNow returns null, the lambda returns before the assignment, so the
                // row keeps whatever user it already had. The lookup runs synchronously on
                // whichever thread maps the row.
                it.user = UserDatabase
                    .get()
                    .userDao()
                    .getByIdNow(it.userId) ?: return@Function it
                it
            }

        // One thread maps the rows of every PagingData, so each new emission adds no thread.
        private val MAPPER = Executors.newSingleThreadExecutor()
    }

    fun getChannelMembershipPagedList(channelId: String, roles: AmityRoles, filter: AmityChannelMembershipFilter,
                                      sortOption: AmityChannelMembershipSortOption): Flowable<PagedList<AmityChannelMember>> {
        // Each helper here is created once per call and shared by every row of this data source.
        // The 15 given to the boundary callback matches the Pager's pageSize.
        return createRxCollectionWithBoundaryCallback(
            UserDatabase.get().channelMembershipDao()
                .getDataSource(channelId, roles, filter.memberships, filter.isMuted, sortOption)
                .map(ATTACH_USER)
                .map(AttachUserToChannelMembershipHelper())
                .map(MapToEkoChannelMembershipModelHelper()),
            EkoChannelMembershipBoundaryCallback(channelId, roles, filter, sortOption, 15)
        )
    }

    /**
     * Passing a remoteMediator to Pager uses experimental Paging API, so callers of this method
     * must opt in as well.
     */
    @ExperimentalPagingApi
    fun getChannelMembershipPagingData(channelId: String, roles: AmityRoles, filter: AmityChannelMembershipFilter,
                                                   sortOption: AmityChannelMembershipSortOption): Flowable<PagingData<AmityChannelMember>> {
        // Placeholders are disabled, so only loaded rows are emitted. Unlike the PagedList path,
        // the second and third mapping steps create a new helper instance for every row.
        return Pager(
            config = PagingConfig(
                pageSize = 15,
                enablePlaceholders = false
            ),
            remoteMediator = ChannelMembershipRxRemoteMediator(
                channelId,
                roles,
                filter,
                sortOption.apiKey,
                UserDatabase.get().channelMembershipQueryTokenDao()
            ),
        ) {
            // Pager calls this factory for every new PagingSource, so it must build a fresh one
            // each time. Each PagingData then applies the same three steps as the PagedList path,
            // in the same order, on the MAPPER thread.
            UserDatabase
            .get()
                .channelMembershipDao()
                .getPagingSource(channelId, roles, filter.memberships, filter.isMuted, sortOption)
        }.flowable.map { pagingData ->
            pagingData
                .map(MAPPER) { ATTACH_USER.apply(it) }
                .map(MAPPER) { AttachUserToChannelMembershipHelper().apply(it) }
                .map(MAPPER) { MapToEkoChannelMembershipModelHelper().apply(it) }
        }
    }
}
