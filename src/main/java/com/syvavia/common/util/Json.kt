package com.syvavia.common.util

import com.google.gson.JsonObject
import org.json.JSONObject

object Json {
    /**
     * The same object in org.json's form.
     */
    fun oldFormat(json: JsonObject): JSONObject = JSONObject(json.toString())
}
