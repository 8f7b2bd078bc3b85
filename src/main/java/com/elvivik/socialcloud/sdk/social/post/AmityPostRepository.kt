package com.elvivik.socialcloud.sdk.social.post

import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.elvivik.socialcloud.sdk.social.feed.AmityPostCreateDataTypeSelector

/**
 * Posts: createPost starts one on a user's or a community's feed.
 */
class AmityPostRepository {

    fun createPost(targetType: AmityPost.TargetType, targetId: String): AmityPostCreateDataTypeSelector =
        object : AmityPostCreateDataTypeSelector(targetType.apiKey, targetId) {}
}
