package com.syvavia.ekosdk.internal.usecase.post

import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.PostRequest
import io.reactivex.Completable

class PostDeleteUseCase {
    /**
     * Deletes the post on the server; it is stored again as deleted.
     */
    fun execute(postId: String): Completable = PostRequest("post.delete", postId).send()
}
