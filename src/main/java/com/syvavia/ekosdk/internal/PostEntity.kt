/*
 * Room row for the post table, keyed by postId. The list columns default to empty rather than
 * null, so readers need no null check. Related users, comments and children are stored only as
 * ids; the matching objects live in the transient fields.
 */
package com.syvavia.ekosdk.internal

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elvivik.socialcloud.sdk.core.user.AmityUser
import com.elvivik.socialcloud.sdk.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.data.model.AmityReactionMap
import com.syvavia.ekosdk.internal.entity.CommentEntity
import org.joda.time.DateTime

/**
 * A post as the server sent it. Its target, users, latest comments and children are attached from their own
 * tables (the transient fields) before it is mapped.
 */
@Entity(tableName = "post")
class PostEntity(
    @PrimaryKey var postId: String = "",
    var parentPostId: String? = null,
    var postedUserId: String? = null,
    var sharedUserId: String? = null,
    var targetType: String = "",
    var targetId: String = "",
    var postDataType: String? = null,
    var rawData: JsonObject? = null,
    var metadata: JsonObject? = null,
    var sharedCount: Int = 0,
    var reactionCount: Int = 0,
    var commentCount: Int = 0,
    var flagCount: Int = 0,
    var flaggedByMe: Boolean = false,
    var myReactions: List<String> = emptyList(),
    var reactions: AmityReactionMap? = null,
    var childrenPostIds: List<String> = emptyList(),
    var latestCommentIds: List<String> = emptyList(),
    var isSharedPost: Boolean = false,
    var isDeleted: Boolean = false,
    var communityFeedType: AmityFeedType = AmityFeedType.PUBLISHED,
    var editedAt: DateTime? = null,
    var createdAt: DateTime? = null,
    var updatedAt: DateTime? = null
) {
    @Transient var postTarget: AmityPost.Target = AmityPost.Target.UNKNOWN
    @Transient var postedUser: AmityUser? = null
    @Transient var sharedUser: AmityUser? = null
    /**
     * Mirrors latestCommentIds only once filled, so an empty list may mean not yet attached rather
     * than no comments.
     */
    @Transient var latestComments: List<CommentEntity> = emptyList()
    /**
     * Entities for childrenPostIds, each a PostEntity with its own transient fields.
     */
    @Transient var children: List<PostEntity> = emptyList()
}
