package com.syvavia.ekosdk.internal.api.socket.call

import com.google.gson.JsonElement
import com.syvavia.ekosdk.internal.api.mapper.EkoPayloadPersister
import com.syvavia.ekosdk.internal.data.model.UserFeedQueryTokenEntity

/**
 * Stores a page of a user's posts; gives the query's token for the next page.
 */
class UserFeedQueryConverter(private val primaryKeys: Map<String, Any>) : SocketResponseMapper<UserFeedQueryTokenEntity> {
    override fun map(response: JsonElement) =
        EkoPayloadPersister.queryToken(response, primaryKeys, UserFeedQueryTokenEntity::class.java)
}
