/*
 * Builds and sends a post.update request carrying new text for one post.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.PostRequest
import io.reactivex.Completable

/**
 * Replaces the text of a text post.
 */
class AmityTextPostEditOption(private val postId: String) {
    private var text = ""

    /**
     * Returns this option, so text(...) and update() can be chained.
     */
    fun text(text: String) = apply { this.text = text }

    fun update(): Completable = PostRequest("post.update", postId, JsonObject().apply { addProperty("text", text) }).send()
}
