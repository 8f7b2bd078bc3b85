package com.syvavia.service.socket.model

/**
 * A call the app makes by name.
 */
interface SocketAction {
    val endpoint: String
}
