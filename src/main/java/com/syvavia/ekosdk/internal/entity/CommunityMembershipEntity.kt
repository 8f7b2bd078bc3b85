package com.syvavia.ekosdk.internal.entity

import androidx.room.Entity
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions

/**
 * A user's membership of a community, with their permissions there.
 */
@Entity(tableName = "community_membership", primaryKeys = ["communityId", "userId"])
class CommunityMembershipEntity(
    var communityId: String = "",
    var userId: String = "",
    var permissions: AmityPermissions? = null
)
