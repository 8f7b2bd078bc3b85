/*
 * Answers from the stored post alone; a post that isn't stored counts as unflagged.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.syvavia.ekosdk.internal.data.UserDatabase

class IsPostFlaggedByMeUseCase {
    fun execute(postId: String): Boolean = UserDatabase.get().postDao().getByIdNow(postId)?.flaggedByMe ?: false
}
