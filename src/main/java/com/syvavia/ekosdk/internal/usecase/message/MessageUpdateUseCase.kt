/*
 * Updates a message's data and tags through a fresh MessageRepository and returns its Completable
 * unchanged; either nullable argument is passed on as given.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.core.AmityTags
import com.syvavia.ekosdk.internal.repository.message.MessageRepository
import com.google.gson.JsonObject
import io.reactivex.Completable

class MessageUpdateUseCase {
    fun execute(messageId: String, data: JsonObject?, tags: AmityTags?): Completable {
        return MessageRepository().updateMessage(messageId, data, tags)
    }
}
