/*
 * Requests for EkoSocket: Gson serializes each request's fields into a call's params, and method()
 * names the call.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject
import com.elvivik.socialcloud.sdk.core.AmityTags

/**
 * options is serialized as a nested object inside params.
 */
class ChannelMembersQueryRequest(val channelId: String,
                                 val roles: List<String>,
                                 val memberships: List<String>,
                                 val isMuted: Boolean?,
                                 val sortBy: String,
                                 val options: FeedQueryOptions) : SocketRequest {
    /**
     * Each of these classes returns a fixed name, whereas ChannelMembersRequest takes its name
     * from the caller.
     */
    override fun method() = "channel.members.query"
}

/** channel.members.add, .ban */
class ChannelMembersRequest(@Transient private val method: String, val channelId: String, val userIds: List<String>) : SocketRequest {
    override fun method() = method
}

class ChannelNotificationRequest(val channelId: String, val isEnabled: Boolean) : SocketRequest {
    override fun method() = "channel.notification.set"
}

class LatestMessageRequest(val channelId: String) : SocketRequest {
    override fun method() = "message.latest"
}

class UpdateMessageRequest(val messageId: String, val data: JsonObject?, val tags: AmityTags?) : SocketRequest {
    override fun method() = "message.update"
}

class CreateStreamRequest(val title: String, val description: String) : SocketRequest {
    override fun method() = "stream.create"
}

class GetStreamRequest(val streamId: String) : SocketRequest {
    override fun method() = "stream.get"
}
