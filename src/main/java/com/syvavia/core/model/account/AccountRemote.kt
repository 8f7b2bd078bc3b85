/*
 * Sends the logout call through SocketRemote with an empty JSON object and returns the raw JSON
 * reply. It uses the multiple-network endpoint when the flag is true.
 */
package com.syvavia.core.model.account

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syvavia.core.model.socket.SocketRemote
import io.reactivex.Single
import javax.inject.Inject

class AccountRemote @Inject constructor() {

    fun logout(isMultipleNetwork: Boolean): Single<JsonElement> =
        SocketRemote.call(
            if (isMultipleNetwork) AccountEndpoint.Socket.MULTIPLE_NETWORK_LOGOUT else AccountEndpoint.Socket.LOGOUT,
            JsonObject()
        )
}
