/*
 * A list of strings that can travel in a Parcel. writeToParcel writes the whole list, and CREATOR
 * reads it back into a new AmityTags in the same order.
 */
package com.elvivik.socialcloud.sdk.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The tags of a channel or a message.
 */
class AmityTags(tags: List<String> = emptyList()) : ArrayList<String>(tags), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityTags> {
            override fun createFromParcel(parcel: Parcel) = AmityTags(parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<AmityTags?> = arrayOfNulls(size)
        }
    }
}
