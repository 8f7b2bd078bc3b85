/*
 * Turns stored comments into AmityComment objects, passing commentId, referenceId, userId and data
 * through; mapList keeps the input order.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.social.comment.AmityComment
import com.syvavia.ekosdk.internal.entity.CommentEntity

class EkoCommentMapper {
    fun map(entity: CommentEntity) = AmityComment(entity.commentId, entity.referenceId, entity.userId, entity.data)

    fun mapList(items: List<CommentEntity>): List<AmityComment> = items.map { map(it) }
}
