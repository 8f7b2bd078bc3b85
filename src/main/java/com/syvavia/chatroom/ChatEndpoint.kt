package com.syvavia.chatroom

import com.syvavia.service.socket.model.SocketAction

/** The chat calls on the app's socket. */
enum class ChatEndpoint(override val endpoint: String) : SocketAction {
    MESSAGE_LIST("message.list"),
    THREAD_READ("thread.read"),
    MESSAGE_FORWARD("message.forward"),
    MESSAGE_CREATE("message.create")
}
