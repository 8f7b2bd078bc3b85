/*
 * Declares the read-only channel fields that AmityChannel implements. isDeleted is nullable here,
 * but AmityChannel overrides it with a non-null Boolean.
 */
package com.elvivik.socialcloud.sdk.chat.channel

import com.elvivik.socialcloud.sdk.core.AmityTags
import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.google.gson.JsonObject
import org.joda.time.DateTime

interface AmityChannelContract {
    val channelId: String
    val displayName: String
    val metadata: JsonObject?
    val messageCount: Int
    val isRateLimited: Boolean
    val isMuted: Boolean
    val lastActivity: DateTime?
    val memberCount: Int
    val tags: AmityTags
    val unreadCount: Int
    val type: AmityChannel.Type
    val avatar: AmityImage?
    val isDeleted: Boolean?
    val createdAt: DateTime?
    val updatedAt: DateTime?
}
