/*
 * Single entry point that hands out repositories for feeds, communities, comments and posts. Each
 * call constructs a new repository instance, and nothing is cached or shared between calls.
 */
package com.elvivik.socialcloud.sdk.social

import com.elvivik.socialcloud.sdk.social.comment.AmityCommentRepository
import com.elvivik.socialcloud.sdk.social.community.AmityCommunityRepository
import com.elvivik.socialcloud.sdk.social.feed.AmityFeedRepository
import com.elvivik.socialcloud.sdk.social.post.AmityPostRepository

object AmitySocialClient {
    fun newFeedRepository(): AmityFeedRepository = AmityFeedRepository()
    fun newCommunityRepository(): AmityCommunityRepository = AmityCommunityRepository()
    fun newCommentRepository(): AmityCommentRepository = AmityCommentRepository()
    fun newPostRepository(): AmityPostRepository = AmityPostRepository()
}
