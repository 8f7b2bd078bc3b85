package com.syvavia.ekosdk.internal.usecase.post

import com.syvavia.ekosdk.internal.data.UserDatabase

class IsPostFlaggedByMeUseCase {
    /**
     * Whether the stored post is reported by the signed-in user.
     */
    fun execute(postId: String): Boolean = UserDatabase.get().postDao().getByIdNow(postId)?.flaggedByMe ?: false
}
