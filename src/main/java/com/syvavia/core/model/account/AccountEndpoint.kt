/*
 * Holds the socket action names used to log out and the pushed event name that forces a logout.
 */
package com.syvavia.core.model.account

import com.syvavia.service.mqtt.MQTTAction
import com.syvavia.service.socket.model.SocketAction

interface AccountEndpoint {
    enum class Socket(override val endpoint: String) : SocketAction {
        LOGOUT("authenticate.logout"),
        MULTIPLE_NETWORK_LOGOUT("v1/authenticate.logout")
    }

    enum class Event(override val endpoint: String) : MQTTAction {
        FORCE_LOGOUT("user.logout")
    }
}
