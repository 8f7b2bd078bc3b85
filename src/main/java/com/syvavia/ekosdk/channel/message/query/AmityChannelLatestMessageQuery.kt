/*
 * Gives a channel's latest message as a Flowable from a new MessageRepository; with the
 * constructor private, instances come only from Builder.build.
 */
package com.syvavia.ekosdk.channel.message.query

import com.elvivik.socialcloud.sdk.chat.message.AmityMessage
import com.syvavia.ekosdk.internal.repository.message.MessageRepository
import io.reactivex.Flowable

class AmityChannelLatestMessageQuery private constructor(private val channelId: String) {

    fun query(): Flowable<AmityMessage> = MessageRepository().getLatestMessage(channelId)

    class Builder(private val channelId: String) {
        fun build() = AmityChannelLatestMessageQuery(channelId)
    }
}
