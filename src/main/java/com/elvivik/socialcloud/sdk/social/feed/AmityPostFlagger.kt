package com.elvivik.socialcloud.sdk.social.feed

import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.PostRequest
import io.reactivex.Completable

/**
 * Reports a post for the signed-in user, or takes the report back.
 */
class AmityPostFlagger(private val postId: String) {

    fun flag(): Completable = PostRequest("post.flag", postId).send()

    fun unflag(): Completable = PostRequest("post.unflag", postId).send()
}
