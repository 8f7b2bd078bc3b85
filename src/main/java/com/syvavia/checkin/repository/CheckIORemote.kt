/*
 * Each call sends an empty JSON object to its action's endpoint through SocketRemote and yields
 * the server's answer as a JsonElement.
 */
package com.syvavia.checkin.repository

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.service.socket.model.SocketAction
import io.reactivex.Single

/**
 * The backend's check-in calls, over the app socket for its signed-in user.
 */
class CheckIORemote {

    /**
     * Each constant supplies the endpoint string SocketAction requires; a new call needs a new
     * constant here.
     */
    private enum class Action(override val endpoint: String) : SocketAction {
        SETTINGS("checkin.settings"),
        NOTIFICATIONS("checkin.notifications")
    }

    fun settings(): Single<JsonElement> = SocketRemote.call(Action.SETTINGS, JsonObject())

    fun notifications(): Single<JsonElement> = SocketRemote.call(Action.NOTIFICATIONS, JsonObject())
}
