package com.syvavia.ekosdk.internal.entity

import androidx.room.Entity
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.UserEntity
import org.joda.time.DateTime

/**
 * A user's membership of a channel ("member" or "banned"), with their roles and permissions there; user
 * is attached from the user table.
 */
@Entity(tableName = "channel_membership", primaryKeys = ["channelId", "userId"])
class ChannelMembershipEntity(
    var channelId: String = "",
    var userId: String = "",
    var permissions: AmityPermissions? = null,
    var membership: String = "member",
    var roles: AmityRoles = AmityRoles(),
    var isMuted: Boolean = false,
    var readToSegment: Int = 0,
    var createdAt: DateTime? = null
) {
    @Transient var user: UserEntity? = null
}
