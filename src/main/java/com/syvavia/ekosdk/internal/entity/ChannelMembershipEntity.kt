package com.syvavia.ekosdk.internal.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.syvavia.ekosdk.UserEntity
import org.joda.time.DateTime

/**
 * A user's membership of a channel ("member", "banned" or "none"), with their roles and permissions there; user
 * is attached from the user table.
 */
@Entity(tableName = "channel_membership", primaryKeys = ["channelId", "userId"])
class ChannelMembershipEntity(
    var channelId: String = "",
    var userId: String = "",
    var permissions: AmityPermissions? = null,
    @ColumnInfo(defaultValue = "member") var membership: String = "member",
    @ColumnInfo(defaultValue = "[]") var roles: AmityRoles = AmityRoles(),
    @ColumnInfo(defaultValue = "0") var isMuted: Boolean = false,
    @ColumnInfo(defaultValue = "0") var readToSegment: Int = 0,
    var createdAt: DateTime? = null
) {
    @Transient var user: UserEntity? = null
}
