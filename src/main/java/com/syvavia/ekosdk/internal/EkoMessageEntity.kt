/*
 * Room row for the message table, keyed by messageId. Every column has a default, so the class can
 * be built without arguments, and syncState starts as synced.
 */
package com.syvavia.ekosdk.internal

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elvivik.socialcloud.sdk.core.AmityTags
import com.google.gson.JsonObject
import com.syvavia.ekosdk.UserEntity
import com.syvavia.ekosdk.internal.data.model.AmityReactionMap
import org.joda.time.DateTime

/**
 * A chat message as the server sent it; its sender (user) is attached from the user table.
 */
@Entity(tableName = "message")
class EkoMessageEntity(
    @PrimaryKey var messageId: String = "",
    var channelId: String = "",
    var userId: String? = null,
    var parentId: String? = null,
    var channelSegment: Int = 0,
    var childrenNumber: Int = 0,
    var isDeleted: Boolean = false,
    var readByCount: Int = 0,
    var flagCount: Int = 0,
    var flaggedByMe: Boolean = false,
    var tags: AmityTags? = null,
    var myReactions: List<String>? = null,
    var reactions: AmityReactionMap? = null,
    var reactionCount: Int = 0,
    var dataType: String? = null,
    var rawData: JsonObject? = null,
    var syncState: String? = "synced",
    var editedAt: DateTime? = null,
    var createdAt: DateTime? = null,
    var updatedAt: DateTime? = null
) {
    @Transient var user: UserEntity? = null
}
