/*
 * Declares the public per-member channel fields that AmityChannelMember implements, and leaves out
 * its permissions.
 */
package com.elvivik.socialcloud.sdk.chat.channel

import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.elvivik.socialcloud.sdk.core.user.AmityUser

interface AmityChannelMembershipContract {
    val userId: String
    val channelId: String
    val readToSegment: Int
    val isBanned: Boolean
    val isMuted: Boolean
    val roles: AmityRoles
    val user: AmityUser?
}
