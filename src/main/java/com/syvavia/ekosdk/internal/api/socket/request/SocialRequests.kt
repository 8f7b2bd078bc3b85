/*
 * Socket requests for feeds, posts, reactions and comments. Each class's fields are the call's
 * parameters, and method() gives the server method it names. The feed queries carry a
 * FeedQueryOptions page. PostRequest takes its method name as a constructor argument, so one class
 * serves several post calls.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.AmityPostAttachment

/**
 * A page of a query: its first page's size (limit), or the server's token for a later one.
 */
class FeedQueryOptions(val limit: Int? = null, val token: String? = null)

/**
 * Fields go out under their own names, so renaming one (such as includehiddenCommunity) changes
 * the parameter the server receives.
 */
class CommunityPostQueryRequest(val communityId: String,
                                val sortBy: String,
                                val deleted: Boolean?,
                                val targetType: String,
                                val feedType: String,
                                val dataTypes: List<String>?,
                                val options: FeedQueryOptions,
                                val includehiddenCommunity: Boolean) : SocketRequest {
    override fun method() = "feed.community"
}

class UserFeedQueryRequest(val userId: String,
                           val sortBy: String,
                           val deleted: Boolean?,
                           val dataTypes: List<String>?,
                           val options: FeedQueryOptions) : SocketRequest {
    override fun method() = "feed.user"
}

class CreatePostRequest(val targetType: String,
                        val targetId: String,
                        val data: JsonObject,
                        val attachments: List<AmityPostAttachment>?) : SocketRequest {
    override fun method() = "post.create"
}

/** post.update (with data), post.delete, post.flag */
class PostRequest(@Transient private val method: String, val postId: String, val data: JsonObject? = null) : SocketRequest {
    override fun method() = method
}

class ReactionRequest(val referenceType: String, val referenceId: String, val reactionName: String) : SocketRequest {
    override fun method() = "reaction.add"
}

class CreateCommentRequest(val referenceType: String, val referenceId: String, val data: JsonObject) : SocketRequest {
    override fun method() = "comment.create"
}
