/*
 * Converts a stored post entity, together with its latest comments and child posts, into the
 * public AmityPost model. map delegates to the private mapper, which copies most fields as stored,
 * hands latestComments to a new EkoCommentMapper and maps children by calling mapper again, so
 * nested posts are converted recursively.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.syvavia.core.utils.requiredNonNull
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.google.common.collect.FluentIterable

class EkoPostMapper {

    private fun mapper(entity: PostEntity): AmityPost {
        // postedUserId goes through requiredNonNull, while a null postDataType falls back to the
        // apiKey of AmityPost.Type.UNKNOWN instead of staying null.
        return AmityPost(
            postId = entity.postId,
            postTarget = entity.postTarget,
            parentPostId = entity.parentPostId,
            postedUserId = requiredNonNull(entity.postedUserId),
            sharedUserId = entity.sharedUserId,
            type = entity.postDataType
                ?: AmityPost.Type.UNKNOWN().apiKey,
            rawData = entity.rawData,
            metadata = entity.metadata,
            sharedCount = entity.sharedCount,
            myReactions = entity.myReactions,
            reactions = entity.reactions,
            reactionCount = entity.reactionCount,
            commentCount = entity.commentCount,
            flagCount = entity.flagCount,
            latestComments = mapComment(entity.latestComments),
            children = mapList(entity.children),
            postedUser = entity.postedUser,
            sharedUser = entity.sharedUser,
            isSharedPost = entity.isSharedPost,
            isDeleted = entity.isDeleted,
            feedType = entity.communityFeedType,
            editedAt = entity.editedAt,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt
        )
    }

    private fun mapComment(items: List<CommentEntity>) : List<AmityComment> {
        return EkoCommentMapper().mapList(items)
    }

    private fun mapList(items: List<PostEntity>) : List<AmityPost> {
        // FluentIterable.transform is a lazy view, and toList copies it into an immutable list, so
        // each child is mapped once here rather than on every read.
        return FluentIterable.from(items)
            .transform {
                mapper(it)
            }
            .toList()
    }

    fun map(entity : PostEntity) : AmityPost {
        return mapper(entity)
    }
}
