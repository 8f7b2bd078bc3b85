package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.chat.channel.AmityChannel
import com.syvavia.core.utils.requiredNonNull
import com.syvavia.ekosdk.internal.EkoChannelEntity

class EkoChannelMapper {

    /**
     * Only displayName goes through requiredNonNull. Every other field is copied exactly as
     * stored, nulls included, and the entity's type becomes type.
     */
    fun mapper(entity: EkoChannelEntity): AmityChannel {
        return AmityChannel(
            channelId = entity.channelId,
            displayName = requiredNonNull<String>(entity.displayName),
            metadata = entity.metadata,
            messageCount = entity.messageCount,
            isRateLimited = entity.isRateLimited,
            isMuted = entity.isMuted,
            lastActivity = entity.lastActivity,
            memberCount = entity.memberCount,
            tags = entity.tags,
            unreadCount = entity.unreadCount,
            type = entity.type,
            avatar = entity.avatar,
            isDeleted = entity.isDeleted,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt
        )
    }

}
