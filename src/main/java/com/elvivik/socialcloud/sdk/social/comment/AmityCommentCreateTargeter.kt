package com.elvivik.socialcloud.sdk.social.comment

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.mapper.EkoPayloadPersister
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.CreateCommentRequest
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.mapper.EkoCommentMapper
import io.reactivex.Single

/**
 * Picks what a new comment is on.
 */
class AmityCommentCreateTargeter {

    fun post(postId: String) = AmityCommentCreator("post", postId)
}

/**
 * Comments on one object as the signed-in user; the comment and its object are stored as the server answers.
 */
class AmityCommentCreator internal constructor(private val referenceType: String, private val referenceId: String) {

    fun text(text: String): Single<AmityComment> {
        val request = CreateCommentRequest(referenceType, referenceId, JsonObject().apply { addProperty("text", text) })
        return EkoSocket.call(Call.create(request) { response ->
            val commentId = EkoPayloadPersister.persist(response)["commentId"].asString
            EkoCommentMapper().map(UserDatabase.get().commentDao().getByIdNow(commentId)!!)
        })
    }
}
