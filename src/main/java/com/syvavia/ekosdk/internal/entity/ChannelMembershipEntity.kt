package com.syvavia.ekosdk.internal.entity

import androidx.room.Entity
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions

/**
 * A user's membership of a channel, with their permissions there.
 */
@Entity(tableName = "channel_membership", primaryKeys = ["channelId", "userId"])
class ChannelMembershipEntity(
    var channelId: String = "",
    var userId: String = "",
    var permissions: AmityPermissions? = null
)
