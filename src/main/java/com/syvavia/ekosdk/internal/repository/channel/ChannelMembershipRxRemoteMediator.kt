/*
 * Gives the base mediator three ways to fetch a page of channel members, plus the key that its
 * stored token is filed under. Every fetch sends a members query over the socket. The payload
 * persister stores the answer and returns a token keyed by primaryKeys(), and the page number is
 * stamped on that token before it goes back as a Maybe. The first page asks by size, and later
 * pages follow the stored next token.
 */
package com.syvavia.ekosdk.internal.repository.channel

import androidx.paging.ExperimentalPagingApi
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.internal.AmityRxRemoteMediator
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.mapper.EkoPayloadPersister
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.ChannelMembersQueryRequest
import com.syvavia.ekosdk.internal.api.socket.request.FeedQueryOptions
import com.syvavia.ekosdk.internal.data.dao.ChannelMembershipQueryTokenDao
import com.syvavia.ekosdk.internal.data.model.ChannelMembershipQueryTokenEntity
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import io.reactivex.Maybe

/**
 * Pages a channel's members (of roles, as filter says, in sortBy's order) from the server into the local store.
 */
@ExperimentalPagingApi
class ChannelMembershipRxRemoteMediator(private val channelId: String,
                                        private val roles: AmityRoles,
                                        private val filter: AmityChannelMembershipFilter,
                                        private val sortBy: String,
                                        tokenDao: ChannelMembershipQueryTokenDao)
    : AmityRxRemoteMediator<ChannelMembershipEntity, ChannelMembershipQueryTokenEntity, ChannelMembershipQueryTokenDao>(tokenDao) {

    override fun loadPage(pageNumber: Int, pageSize: Int) = executeRequest(FeedQueryOptions(pageSize), pageNumber)

    override fun loadFirstPage(pageSize: Int) = executeRequest(FeedQueryOptions(pageSize), 1)

    /**
     * The server's token decides the next page, so pageSize is not sent again; e.g. a token saved
     * for page 2 yields page 3.
     */
    override fun loadNextPage(token: ChannelMembershipQueryTokenEntity, pageSize: Int) =
        executeRequest(FeedQueryOptions(token = token.next), token.pageNumber + 1)

    override fun stackFromEnd(): Boolean = false

    /**
     * Roles are sorted before joining, so the same set in any order, e.g. [mod, admin], files
     * under one key, "admin,mod".
     */
    override fun primaryKeys(): Map<String, Any> =
        mapOf("channelId" to channelId, "roles" to roles.sorted().joinToString(","), "filter" to filter.name, "sortBy" to sortBy)

    /**
     * Fills the same four columns as primaryKeys(), with the same text, so a token saved through
     * it is found again by getToken; the two must change together.
     */
    override fun applyPrimaryKeysToToken(token: ChannelMembershipQueryTokenEntity) = token.apply {
        channelId = this@ChannelMembershipRxRemoteMediator.channelId
        roles = this@ChannelMembershipRxRemoteMediator.roles.sorted().joinToString(",")
        filter = this@ChannelMembershipRxRemoteMediator.filter.name
        sortBy = this@ChannelMembershipRxRemoteMediator.sortBy
    }

    private fun executeRequest(options: FeedQueryOptions, pageNumber: Int): Maybe<ChannelMembershipQueryTokenEntity> {
        val request = ChannelMembersQueryRequest(channelId, roles, filter.memberships, filter.isMuted, sortBy, options)
        return EkoSocket.call(Call.create(request) { EkoPayloadPersister.queryToken(it, primaryKeys(), ChannelMembershipQueryTokenEntity::class.java) })
            .map { it.apply { this.pageNumber = pageNumber } }
            .toMaybe()
    }
}
