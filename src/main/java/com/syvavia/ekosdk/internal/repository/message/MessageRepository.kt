package com.syvavia.ekosdk.internal.repository.message

import com.elvivik.socialcloud.sdk.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.core.AmityTags
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.LatestMessageRequest
import com.syvavia.ekosdk.internal.api.socket.request.UpdateMessageRequest
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.mapper.EkoMessageMapper
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Messages: changed on the server, stored as it answers, read from the store.
 */
class MessageRepository {

    fun updateMessage(messageId: String, data: JsonObject?, tags: AmityTags?): Completable =
        UpdateMessageRequest(messageId, data, tags).send()

    /**
     * The channel's latest message, fetched, then as stored (again after each change).
     */
    fun getLatestMessage(channelId: String): Flowable<AmityMessage> {
        val database = UserDatabase.get()
        return LatestMessageRequest(channelId).send()
            .andThen(database.messageDao().getLatest(channelId))
            .map { message -> EkoMessageMapper().map(message.apply { user = userId?.let { database.userDao().getByIdNow(it) } }) }
    }
}
