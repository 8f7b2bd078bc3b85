package com.elvivik.socialcloud.sdk.social.feed

import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.PostRequest
import io.reactivex.Completable

/**
 * Reports a post for the signed-in user.
 */
class AmityPostFlagger(private val postId: String) {

    fun flag(): Completable = PostRequest("post.flag", postId).send()
}
