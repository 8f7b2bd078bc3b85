/*
 * Converts a stored message entity into the public AmityMessage model by copying each field across
 * and converting only the nested user. The public map delegates to the private mapper, which calls
 * mapEkoUser, and mapEkoUser passes any non-null user to a new EkoUserMapper.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.core.user.AmityUser
import com.syvavia.ekosdk.UserEntity
import com.syvavia.ekosdk.internal.EkoMessageEntity

class EkoMessageMapper {

    private fun mapper(entity: EkoMessageEntity): AmityMessage {
        return AmityMessage(
            messageId = entity.messageId,
            channelId = entity.channelId,
            userId = entity.userId,
            parentId = entity.parentId,
            channelSegment = entity.channelSegment,
            childrenNumber = entity.childrenNumber,
            editedAt = entity.editedAt,
            isDeleted = entity.isDeleted,
            readByCount = entity.readByCount,
            flagCount = entity.flagCount,
            tags = entity.tags,
            myReactions = entity.myReactions,
            reactions = entity.reactions,
            reactionCount = entity.reactionCount,
            user = mapEkoUser(entity.user),
            dataType = entity.dataType,
            rawData = entity.rawData,
            syncState = entity.syncState,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt
        )
    }

    private fun mapEkoUser(user: UserEntity?) : AmityUser? {
        // A null user stays null and never reaches the user mapper, so a message with no attached
        // user still maps.
        return user?.let {
            EkoUserMapper().map(it)
        }
    }

    fun map(entity : EkoMessageEntity) : AmityMessage {
        return mapper(entity)
    }
}
