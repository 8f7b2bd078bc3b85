package com.syvavia.ekosdk.internal.api.mapper

import com.google.gson.JsonElement
import com.syvavia.ekosdk.internal.api.socket.call.SocketResponseMapper
import com.syvavia.ekosdk.internal.data.model.CommunityFeedQueryTokenEntity

/**
 * Stores a page of a community's posts; gives the query's token for the next page.
 */
class CommunityFeedQueryConverter(private val primaryKeys: Map<String, Any>) : SocketResponseMapper<CommunityFeedQueryTokenEntity> {
    override fun map(response: JsonElement) =
        EkoPayloadPersister.queryToken(response, primaryKeys, CommunityFeedQueryTokenEntity::class.java)
}
