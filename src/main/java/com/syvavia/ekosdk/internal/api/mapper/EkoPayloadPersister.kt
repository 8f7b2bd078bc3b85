/*
 * persist writes each known list in a server payload to its table in one Room transaction and
 * returns the payload. queryToken also reads paging.next into a token built from the query's
 * primary keys. The send extension issues a request over EkoSocket and stores the answer.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syvavia.ekosdk.UserEntity
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.SocketRequest
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoQueryTokenEntity
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.entity.EkoFileEntity

/**
 * Stores what a server answer carries: its files, users, communities, comments, posts, channel members and
 * messages, each under its own name.
 */
object EkoPayloadPersister {

    fun persist(response: JsonElement): JsonObject {
        val payload = response.asJsonObject
        val database = UserDatabase.get()
        // A missing name gives an empty list, so a payload need not carry every kind; Gson decodes
        // into an array, which is then viewed as a list.
        fun <T> list(name: String, type: Class<Array<T>>): List<T> = payload[name]?.let { EkoGson.get().fromJson(it, type).asList() } ?: emptyList()
        // If any insert throws, the transaction rolls back and none of this payload is stored.
        database.runInTransaction {
            list("files", Array<EkoFileEntity>::class.java).forEach { database.fileDao().insert(it) }
            database.userDao().insert(list("users", Array<UserEntity>::class.java))
            database.communityDao().insert(list("communities", Array<AmityCommunity>::class.java))
            database.commentDao().insert(list("comments", Array<CommentEntity>::class.java))
            database.postDao().insert(list("posts", Array<PostEntity>::class.java))
            database.channelMembershipDao().insert(list("channelUsers", Array<ChannelMembershipEntity>::class.java))
            database.messageDao().insert(list("messages", Array<EkoMessageEntity>::class.java))
        }
        return payload
    }

    /**
     * Stores a query's page and gives the query's token (its primary keys) with the server's next.
     */
    fun <T : EkoQueryTokenEntity> queryToken(response: JsonElement, primaryKeys: Map<String, Any>, type: Class<T>): T {
        // A missing paging object, a missing next or a JSON null all give a null next, which
        // AmityRxRemoteMediator treats as the last page.
        val next = persist(response)["paging"]?.asJsonObject?.get("next")?.takeUnless { it.isJsonNull }?.asString
        // The keys map is converted to JSON and read as the token class, so its keys must match
        // that class's field names.
        return EkoGson.get().fromJson(EkoGson.get().toJsonTree(primaryKeys), type).apply { this.next = next }
    }
}

/**
 * Sends this request and stores the answer.
 */
fun SocketRequest.send() = EkoSocket.call(Call.create(this) { EkoPayloadPersister.persist(it) }).ignoreElement()
