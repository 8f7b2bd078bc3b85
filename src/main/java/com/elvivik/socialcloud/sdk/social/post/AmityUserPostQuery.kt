/*
 * Describes a paged stream of one user's posts. The Builder collects the sort order, deletion
 * filter and post types, and build() fixes them in an immutable query. getPagingData() forwards
 * them to GetUserPostPagingDataUseCase and returns its Flowable of PagingData. Unlike the
 * community query, this one takes no feed type.
 */
package com.elvivik.socialcloud.sdk.social.post

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.elvivik.socialcloud.sdk.social.feed.AmityUserFeedSortOption
import com.syvavia.ekosdk.internal.usecase.post.GetUserPostPagingDataUseCase
import io.reactivex.Flowable

class AmityUserPostQuery(
    private val userId: String,
    private val sortOption: AmityUserFeedSortOption,
    private val isDeleted: Boolean?,
    private val postTypes: List<AmityPost.Type>
) {
    /**
     * Every call creates a fresh use case and a fresh stream. The annotation passes the
     * experimental paging opt-in on to callers.
     */
    @ExperimentalPagingApi
    fun getPagingData(): Flowable<PagingData<AmityPost>> {
        return GetUserPostPagingDataUseCase().execute(
            userId,
            sortOption,
            isDeleted,
            postTypes
        )
    }

    class Builder constructor(private val userId: String) {

        /**
         * Options left unset fall back to LAST_CREATED sorting and an empty type list.
         */
        private var sortOption = AmityUserFeedSortOption.LAST_CREATED

        /**
         * Stays null unless includeDeleted(false) is called.
         */
        private var isDeleted: Boolean? = null

        private var postTypes: List<AmityPost.Type> = emptyList()

        fun sortBy(sortOption: AmityUserFeedSortOption): Builder {
            this.sortOption = sortOption
            return this
        }

        fun includeDeleted(includeDeleted: Boolean): Builder {
            // includeDeleted(true) never changes the field, so after an earlier false it stays
            // false, and without one the use case receives null.
            if(!includeDeleted) isDeleted = false
            return this
        }

        fun types(postTypes: List<AmityPost.Type>): Builder {
            this.postTypes = postTypes
            return this
        }

        fun build(): AmityUserPostQuery {
            return AmityUserPostQuery(userId, sortOption, isDeleted, postTypes)
        }
    }

}
