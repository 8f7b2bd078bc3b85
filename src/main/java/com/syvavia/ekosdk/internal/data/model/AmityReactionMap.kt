/*
 * A name-to-count map that a Parcel carries as one JSON string: writeToParcel serializes the whole
 * map with the shared Gson, and CREATOR parses it back into a new map.
 */
package com.syvavia.ekosdk.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

/**
 * How many reactions of each name an object has.
 */
class AmityReactionMap(reactions: Map<String, Int> = emptyMap()) : HashMap<String, Int>(reactions), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(EkoGson.get().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityReactionMap> {
            // Reads the one string that writeToParcel wrote, so the two must stay in step.
            override fun createFromParcel(parcel: Parcel): AmityReactionMap = EkoGson.get().fromJson(parcel.readString(), AmityReactionMap::class.java)

            override fun newArray(size: Int): Array<AmityReactionMap?> = arrayOfNulls(size)
        }
    }
}
