package com.elvivik.socialcloud.sdk.chat.channel

import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.ChannelNotificationRequest

/**
 * Whether the signed-in user gets the channel's notifications.
 */
class AmityChannelNotification(private val channelId: String) {

    fun setEnabled(isEnabled: Boolean) = ChannelNotificationRequest(channelId, isEnabled).send()
}
