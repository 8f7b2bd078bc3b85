/*
 * Creates posts over the socket and reads posts back from the database, filling in their related
 * rows. Feeds are paged by a Pager that pairs a remote mediator, which fetches pages into the
 * store, with a Room query over the stored posts. Each stored post becomes an AmityPost through
 * attach, which reads its users, target, latest comments and children synchronously.
 */
package com.syvavia.ekosdk.internal.repository.post

import androidx.paging.DataSource
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.asPagingSourceFactory
import androidx.paging.map
import androidx.paging.rxjava2.RxRemoteMediator
import androidx.paging.rxjava2.flowable
import com.elvivik.socialcloud.sdk.social.community.AmityCommunityMember
import com.elvivik.socialcloud.sdk.social.feed.AmityCommunityFeedSortOption
import com.elvivik.socialcloud.sdk.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.elvivik.socialcloud.sdk.social.feed.AmityUserFeedSortOption
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.AmityPostAttachment
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.mapper.EkoPayloadPersister
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.CreatePostRequest
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.mapper.EkoPostMapper
import com.syvavia.ekosdk.internal.mapper.EkoUserMapper
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Posts: created on the server and stored, then read back from the store (paged, with a remote mediator).
 */
class PostRepository {

    /**
     * The server's answer is persisted first, then the first post it lists is read back from the
     * store; the !! throws if that post was not stored.
     */
    fun createPostV4(targetType: String, targetId: String, data: JsonObject, attachments: List<AmityPostAttachment>?): Single<AmityPost> {
        return EkoSocket.call(Call.create(CreatePostRequest(targetType, targetId, data, attachments)) { response ->
            val postId = EkoPayloadPersister.persist(response).getAsJsonArray("posts")[0].asJsonObject["postId"].asString
            getPostNow(postId)!!
        })
    }

    /**
     * Null when the post is not stored.
     */
    fun getPostNow(postId: String): AmityPost? = UserDatabase.get().postDao().getByIdNow(postId)?.let { EkoPostMapper().map(attach(it)) }

    @ExperimentalPagingApi
    fun getCommunityPostPagingData(communityId: String, sortOption: AmityCommunityFeedSortOption, feedType: AmityFeedType,
                                   isDeleted: Boolean?, postTypes: List<AmityPost.Type>): Flowable<PagingData<AmityPost>> {
        val database = UserDatabase.get()
        val mediator = CommunityPostRxRemoteMediator(communityId, sortOption.apiKey, isDeleted, feedType.apiKey, postTypes,
            database.communityFeedQueryTokenDao())
        // An empty postTypes list means all types: allTypes is then true, and the empty IN list is
        // ignored.
        val types = postTypes.map { it.apiKey }
        return pagingData(mediator, database.postDao().getCommunityPosts(communityId, feedType, isDeleted, types, types.isEmpty()))
    }

    @ExperimentalPagingApi
    fun getUserPostPagingData(userId: String, sortOption: AmityUserFeedSortOption, isDeleted: Boolean?,
                              postTypes: List<AmityPost.Type>): Flowable<PagingData<AmityPost>> {
        val database = UserDatabase.get()
        val mediator = UserFeedRxRemoteMediator(userId, sortOption.apiKey, isDeleted, postTypes, database.userFeedQueryTokenDao())
        val types = postTypes.map { it.apiKey }
        return pagingData(mediator, database.postDao().getUserPosts(userId, isDeleted, types, types.isEmpty()))
    }

    /**
     * Each page item is mapped with Runnable::run as its executor, so attach's database reads run
     * on the thread that delivers the page; PAGE_SIZE of 20 sets the page size.
     */
    private fun pagingData(mediator: RxRemoteMediator<Int, PostEntity>, posts: DataSource.Factory<Int, PostEntity>) =
        Pager(PagingConfig(pageSize = PAGE_SIZE), mediator, posts.asPagingSourceFactory()).flowable
            .map { pagingData -> pagingData.map(Runnable::run) { EkoPostMapper().map(attach(it)) } }

    /**
     * Attaches the stored users, target, latest comments and children of a post.
     */
    private fun attach(post: PostEntity): PostEntity = post.apply {
        val database = UserDatabase.get()
        // Resolves a user id to an AmityUser, or to null when the id is null or the user is not
        // stored.
        fun user(userId: String?) = userId?.let { database.userDao().getByIdNow(it) }?.let { EkoUserMapper().map(it) }
        postedUser = user(postedUserId)
        sharedUser = user(sharedUserId)
        // A community target also gets the poster as its community member, but only when
        // postedUserId is set; any other target type is read as a user id.
        postTarget = if (targetType == AmityPost.TargetType.COMMUNITY.apiKey) {
            AmityPost.Target.COMMUNITY(database.communityDao().getByIdNow(targetId), postedUserId?.let { AmityCommunityMember(targetId, it) })
        } else {
            AmityPost.Target.USER(user(targetId))
        }
        latestComments = database.commentDao().getByIdsNow(latestCommentIds)
        // Children are attached recursively, so each child gets its own users, target, comments
        // and children.
        children = database.postDao().getByIdsNow(childrenPostIds).map { attach(it) }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
