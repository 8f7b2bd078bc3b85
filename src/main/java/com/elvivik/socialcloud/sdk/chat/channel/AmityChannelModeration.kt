/*
 * Bans the given user ids from this channel with one channel.members.ban request sent through
 * send().
 */
package com.elvivik.socialcloud.sdk.chat.channel

import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.ChannelMembersRequest

/**
 * Bans members from a channel.
 */
class AmityChannelModeration(private val channelId: String) {

    fun banMembers(userIds: List<String>) = ChannelMembersRequest("channel.members.ban", channelId, userIds).send()
}
