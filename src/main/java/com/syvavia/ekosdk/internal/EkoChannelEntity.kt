package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.core.AmityTags
import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.google.gson.JsonObject
import org.joda.time.DateTime

/**
 * A channel as the server describes it.
 */
class EkoChannelEntity(
    val channelId: String,
    val displayName: String?,
    val metadata: JsonObject? = null,
    val messageCount: Int = 0,
    val isRateLimited: Boolean = false,
    val isMuted: Boolean = false,
    val lastActivity: DateTime? = null,
    val memberCount: Int = 0,
    val tags: AmityTags = AmityTags(),
    val unreadCount: Int = 0,
    val type: AmityChannel.Type = AmityChannel.Type.COMMUNITY,
    val avatar: AmityImage? = null,
    val isDeleted: Boolean = false,
    val createdAt: DateTime? = null,
    val updatedAt: DateTime? = null
)
