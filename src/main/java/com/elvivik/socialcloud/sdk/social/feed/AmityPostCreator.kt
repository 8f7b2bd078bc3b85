package com.elvivik.socialcloud.sdk.social.feed

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.repository.post.PostRepository
import io.reactivex.Single

/**
 * A post whose files are named in its data (getData()); post() creates it on its target.
 */
abstract class AmityPostCreator(private val targetType: String, private val targetId: String) {

    abstract fun getData(): JsonObject

    fun post(): Single<AmityPost> = PostRepository().createPostV4(targetType, targetId, getData(), null)
}
