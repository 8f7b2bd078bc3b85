package com.elvivik.socialcloud.sdk.socket.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import org.joda.time.DateTime

/**
 * The SDK's one Gson; times come as ISO 8601 strings.
 */
object EkoGson {
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ -> DateTime(json.asString) })
        .create()

    fun get(): Gson = gson
}
