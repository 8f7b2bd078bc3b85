package com.syvavia.service.mqtt.event

import org.json.JSONObject

/**
 * A pushed event's data.
 */
class MQTTMessageEvent(private val data: JSONObject) {
    fun jsonResult(): JSONObject = data
}
