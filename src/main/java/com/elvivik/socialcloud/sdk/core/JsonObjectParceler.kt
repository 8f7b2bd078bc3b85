package com.elvivik.socialcloud.sdk.core

import android.os.Parcel
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Writes a JSON object (or null) into a parcel as its text, and reads it back.
 */
object JsonObjectParceler {
    fun write(json: JsonObject?, parcel: Parcel, flags: Int) {
        parcel.writeString(json?.toString())
    }

    fun create(parcel: Parcel): JsonObject? = parcel.readString()?.let { JsonParser.parseString(it).asJsonObject }
}
