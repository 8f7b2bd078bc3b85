/*
 * Converts a Gson JsonObject to org.json by reserialising it as text.
 */
package com.syvavia.common.util

import com.google.gson.JsonObject
import org.json.JSONObject

object Json {
    fun oldFormat(json: JsonObject): JSONObject = JSONObject(json.toString())
}
