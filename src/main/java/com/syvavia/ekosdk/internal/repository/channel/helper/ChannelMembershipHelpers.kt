package com.syvavia.ekosdk.internal.repository.channel.helper

import androidx.arch.core.util.Function
import com.elvivik.socialcloud.sdk.chat.channel.AmityChannelMember
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.mapper.EkoUserMapper
import com.syvavia.ekosdk.internal.repository.channel.ChannelMembershipRepository

/**
 * Attaches the stored user to a membership (the repository's ATTACH_USER).
 */
class AttachUserToChannelMembershipHelper : Function<ChannelMembershipEntity, ChannelMembershipEntity> by ChannelMembershipRepository.ATTACH_USER

/**
 * The AmityChannelMember of a stored membership; a banned membership is a banned member.
 */
class MapToEkoChannelMembershipModelHelper : Function<ChannelMembershipEntity, AmityChannelMember> {
    override fun apply(input: ChannelMembershipEntity) = AmityChannelMember(input.userId, input.channelId, input.readToSegment,
        input.isMuted, input.membership == "banned", input.roles, input.permissions ?: AmityPermissions(), input.user?.let { EkoUserMapper().map(it) })
}
