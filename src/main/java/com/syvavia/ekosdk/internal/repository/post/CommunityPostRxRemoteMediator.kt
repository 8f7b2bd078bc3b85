/*
 * Pages a community's post feed over the socket connection and turns each response into a
 * query-token entity that records its page number. The first page and numbered pages are requested
 * by page size. Each later page reuses the cursor stored in the previous token. primaryKeys and
 * applyPrimaryKeysToToken derive the same key values from the constructor filters: a null
 * isDeleted becomes an empty string, and the post types become a sorted concatenation of their
 * apiKeys.
 */
package com.syvavia.ekosdk.internal.repository.post

import androidx.paging.ExperimentalPagingApi
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.syvavia.ekosdk.internal.AmityRxRemoteMediator
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.mapper.CommunityFeedQueryConverter
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.CommunityPostQueryRequest
import com.syvavia.ekosdk.internal.api.socket.request.FeedQueryOptions
import com.syvavia.ekosdk.internal.data.dao.CommunityFeedQueryTokenDao
import com.syvavia.ekosdk.internal.data.model.CommunityFeedQueryTokenEntity
import io.reactivex.Maybe

@ExperimentalPagingApi
class CommunityPostRxRemoteMediator(private val communityId: String,
                                    private val sortBy: String,
                                    private val isDeleted: Boolean?,
                                    private val feedType: String,
                                    private val postTypes: List<AmityPost.Type>,
                                    communityFeedQueryTokenDao: CommunityFeedQueryTokenDao)
    : AmityRxRemoteMediator<PostEntity, CommunityFeedQueryTokenEntity, CommunityFeedQueryTokenDao>(communityFeedQueryTokenDao) {

    /**
     * Asks for pageSize items at the given page number, and executeRequest stamps that number on
     * the resulting token.
     */
    override fun loadPage(pageNumber: Int, pageSize: Int): Maybe<CommunityFeedQueryTokenEntity> {
        return executeRequest(FeedQueryOptions(pageSize), pageNumber)
    }

    override fun loadFirstPage(pageSize: Int): Maybe<CommunityFeedQueryTokenEntity> {
        return executeRequest(FeedQueryOptions(pageSize), 1)
    }

    /**
     * Follows the cursor saved in the previous token instead of a page size, and numbers the
     * result one past that token; for example, a token for page 3 yields page 4.
     */
    override fun loadNextPage(token: CommunityFeedQueryTokenEntity, pageSize: Int): Maybe<CommunityFeedQueryTokenEntity> {
        return executeRequest(FeedQueryOptions(token = token.next), token.pageNumber + 1)
    }

    override fun stackFromEnd(): Boolean = false

    /**
     * These keys go to the response converter, and their values match what applyPrimaryKeysToToken
     * writes, because both use the same null-to-empty and sorted post-type rules.
     */
    override fun primaryKeys(): Map<String, Any> {
        return mapOf("communityId" to communityId, "sortBy" to sortBy, "feedType" to feedType, "isDeleted" to (isDeleted?.toString()
                ?: ""), "postTypes" to getPostTypesString())
    }

    override fun applyPrimaryKeysToToken(token: CommunityFeedQueryTokenEntity): CommunityFeedQueryTokenEntity {
        token.communityId = communityId
        token.sortBy = sortBy
        token.feedType = feedType
        token.deleted = isDeleted?.toString() ?: ""
        token.postTypes = getPostTypesString()

        return token
    }

    /**
     * Builds and sends one community feed query, then sets the page number on the converted token
     * so it carries the number chosen by the caller.
     */
    private fun executeRequest(options: FeedQueryOptions, pageNumber: Int): Maybe<CommunityFeedQueryTokenEntity> {
        return EkoSocket.call(
                Call.create(
                        request = CommunityPostQueryRequest(
                                communityId = communityId,
                                sortBy = sortBy,
                                deleted = isDeleted,
                                targetType = "community",
                                feedType = feedType,
                                dataTypes = getDataTypes(),
                                options = options,
                                includehiddenCommunity = getDataTypes().isNullOrEmpty()
                        ),
                        socketResponseMapper = CommunityFeedQueryConverter(primaryKeys())
                )
        )
                .map {
                    // Mutates the converted token in place before emitting it.
                    it.pageNumber = pageNumber
                    it
                }
                .toMaybe()
    }

    /**
     * An empty postTypes list becomes null, meaning no type filter; executeRequest also uses that
     * null to set includehiddenCommunity to true.
     */
    private fun getDataTypes(): List<String>? {
        return if (postTypes.isNotEmpty()) postTypes.map { it.apiKey } else null
    }

    /**
     * Sorting by apiKey makes the key independent of list order: types with apiKeys "b" then "a"
     * give "ab", as do "a" then "b". The keys are joined with no separator.
     */
    private fun getPostTypesString(): String {
        val postTypesString = StringBuilder()
        for (dataType in postTypes.sortedBy { it.apiKey }) {
            postTypesString.append(dataType.apiKey)
        }
        return postTypesString.toString()
    }
}
