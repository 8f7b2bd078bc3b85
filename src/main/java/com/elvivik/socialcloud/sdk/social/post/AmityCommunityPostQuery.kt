/*
 * Describes a filtered, sorted stream of one community's posts, delivered in pages. The Builder
 * collects the sort order, deletion filter, feed type and post types, each with a default, and
 * build() fixes them in an immutable query. getPagingData() passes them unchanged to
 * GetCommunityPostPagingDataUseCase and returns its Flowable of PagingData.
 */
package com.elvivik.socialcloud.sdk.social.post

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.social.feed.AmityCommunityFeedSortOption
import com.elvivik.socialcloud.sdk.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.syvavia.ekosdk.internal.usecase.post.GetCommunityPostPagingDataUseCase
import io.reactivex.Flowable

class AmityCommunityPostQuery(
    private val communityId: String,
    private val sortOption: AmityCommunityFeedSortOption,
    private val isDeleted: Boolean?,
    private val feedType: AmityFeedType,
    private val postTypes: List<AmityPost.Type>
) {
    /**
     * Every call creates a new use case and a new stream. The annotation carries the experimental
     * paging opt-in requirement on to callers.
     */
    @ExperimentalPagingApi
    fun getPagingData(): Flowable<PagingData<AmityPost>> =
        GetCommunityPostPagingDataUseCase().execute(
            communityId,
            sortOption,
            isDeleted,
            feedType,
            postTypes
        )

    fun query() {

    }

    class Builder constructor(private val communityId: String) {

        /**
         * Options left unset keep their defaults: LAST_CREATED sorting, the PUBLISHED feed and an
         * empty type list, all forwarded as they are.
         */
        private var sortOption = AmityCommunityFeedSortOption.LAST_CREATED

        /**
         * Null means no deletion filter was asked for. Only includeDeleted(false) changes it, and
         * it sets false.
         */
        private var isDeleted: Boolean? = null

        private var feedType = AmityFeedType.PUBLISHED

        private var postTypes: List<AmityPost.Type> = emptyList()

        fun sortBy(sortOption: AmityCommunityFeedSortOption): Builder {
            this.sortOption = sortOption
            return this
        }

        fun includeDeleted(includeDeleted: Boolean): Builder {
            // Passing true leaves the field untouched. So includeDeleted(false) followed by
            // includeDeleted(true) still sends false, and true alone sends null.
            if(!includeDeleted) isDeleted = false
            return this
        }

        fun feedType(feedType: AmityFeedType): Builder {
            this.feedType = feedType
            return this
        }

        fun types(postTypes: List<AmityPost.Type>): Builder {
            this.postTypes = postTypes
            return this
        }

        fun build(): AmityCommunityPostQuery {
            return AmityCommunityPostQuery(communityId, sortOption, isDeleted, feedType, postTypes)
        }
    }

}
