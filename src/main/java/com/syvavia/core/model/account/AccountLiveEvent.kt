/*
 * Streams forced-logout events from SocketRemote, wrapping each one in an MQTTMessageEvent for
 * subscribers.
 */
package com.syvavia.core.model.account

import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import io.reactivex.Observable
import javax.inject.Inject

class AccountLiveEvent @Inject constructor() {

    fun onForcedLogout(): Observable<MQTTMessageEvent> =
        SocketRemote.events(AccountEndpoint.Event.FORCE_LOGOUT).map { MQTTMessageEvent(it) }
}
