/*
 * Pages a single user's post feed over the socket connection, turning each response into a query
 * token stamped with its page number. Page-size requests cover the first and numbered pages. Later
 * pages follow the cursor from the previous token. The keys used by the converter and the keys
 * written onto tokens are built from userId, sortBy, isDeleted and postTypes by the same rules.
 */
package com.syvavia.ekosdk.internal.repository.post

import androidx.paging.ExperimentalPagingApi
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.syvavia.ekosdk.internal.AmityRxRemoteMediator
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.FeedQueryOptions
import com.syvavia.ekosdk.internal.api.socket.request.UserFeedQueryRequest
import com.syvavia.ekosdk.internal.api.socket.call.UserFeedQueryConverter
import com.syvavia.ekosdk.internal.data.dao.UserFeedQueryTokenDao
import com.syvavia.ekosdk.internal.data.model.UserFeedQueryTokenEntity
import io.reactivex.Maybe

@ExperimentalPagingApi
@Deprecated(
        message = "User UserPostRxRemoteMediator"
)
class UserFeedRxRemoteMediator(private val userId: String,
                               private val sortBy: String,
                               private val isDeleted: Boolean?,
                               private val postTypes: List<AmityPost.Type>,
                               userFeedQueryTokenDao: UserFeedQueryTokenDao)
    : AmityRxRemoteMediator<PostEntity, UserFeedQueryTokenEntity, UserFeedQueryTokenDao>(userFeedQueryTokenDao) {

    /**
     * Requests pageSize items for the given page, and that page number ends up on the returned
     * token.
     */
    override fun loadPage(pageNumber: Int, pageSize: Int): Maybe<UserFeedQueryTokenEntity> {
        return executeRequest(FeedQueryOptions(pageSize), pageNumber)
    }

    override fun loadFirstPage(pageSize: Int): Maybe<UserFeedQueryTokenEntity> {
        return executeRequest(FeedQueryOptions(pageSize), 1)
    }

    /**
     * Uses the previous token's next cursor and numbers the result token.pageNumber + 1, so a
     * token for page 1 leads to page 2.
     */
    override fun loadNextPage(token: UserFeedQueryTokenEntity, pageSize: Int): Maybe<UserFeedQueryTokenEntity> {
        return executeRequest(FeedQueryOptions(token = token.next), token.pageNumber + 1)
    }

    override fun stackFromEnd(): Boolean = false

    /**
     * A null isDeleted is stored as an empty string, and the post types are stored as their sorted
     * apiKeys concatenated, matching applyPrimaryKeysToToken.
     */
    override fun primaryKeys(): Map<String, Any> {
        return mapOf("userId" to userId, "sortBy" to sortBy, "isDeleted" to (isDeleted?.toString()
                ?: ""), "postTypes" to getPostTypesString())
    }

    override fun applyPrimaryKeysToToken(token: UserFeedQueryTokenEntity): UserFeedQueryTokenEntity {
        token.userId = userId
        token.sortBy = sortBy
        token.deleted = isDeleted?.toString() ?: ""
        token.postTypes = getPostTypesString()

        return token
    }

    /**
     * Returns null rather than an empty list when no post types are given, so the request carries
     * no type filter.
     */
    private fun getDataTypes(): List<String>? {
        return if (postTypes.isNotEmpty()) postTypes.map { it.apiKey } else null
    }

    /**
     * Ordering by apiKey gives the same string for any order of the same types; for apiKeys "y"
     * and "x" the result is "xy".
     */
    private fun getPostTypesString(): String {
        val postTypesString = StringBuilder()
        for (dataType in postTypes.sortedBy { it.apiKey }) {
            postTypesString.append(dataType.apiKey)
        }
        return postTypesString.toString()
    }

    /**
     * Sends one user feed query and overwrites the converted token's page number with the
     * requested one before emitting it as a Maybe.
     */
    private fun executeRequest(options: FeedQueryOptions, pageNumber: Int): Maybe<UserFeedQueryTokenEntity> {
        return EkoSocket.call(
                Call.create(
                        request = UserFeedQueryRequest(
                                userId = userId,
                                sortBy = sortBy,
                                deleted = isDeleted,
                                dataTypes = getDataTypes(),
                                options = options
                        ),
                        socketResponseMapper = UserFeedQueryConverter(primaryKeys())
                )
        )
                .map {
                    it.pageNumber = pageNumber
                    it
                }
                .toMaybe()
    }
}
