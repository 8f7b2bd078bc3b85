package com.elvivik.socialcloud.sdk.socket.util

import com.google.gson.Gson

/**
 * The SDK's one Gson.
 */
object EkoGson {
    private val gson = Gson()

    fun get(): Gson = gson
}
