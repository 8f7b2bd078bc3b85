/*
 * A comment with its post, author and JSON content, parcelled field by field, with the content as
 * JSON text.
 */
package com.elvivik.socialcloud.sdk.social.comment

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.google.gson.JsonObject

/**
 * A comment on a post (referenceId); data holds its text.
 */
data class AmityComment(
    val commentId: String,
    val referenceId: String,
    val userId: String?,
    val data: JsonObject?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commentId)
        parcel.writeString(referenceId)
        parcel.writeString(userId)
        // The JSON goes in as its text or null; JsonObjectParceler.create parses it back after the
        // three strings, so this order must match createFromParcel.
        JsonObjectParceler.write(data, parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityComment> {
            // commentId and referenceId are asserted non-null; userId and data may come back null.
            override fun createFromParcel(parcel: Parcel) =
                AmityComment(parcel.readString()!!, parcel.readString()!!, parcel.readString(), JsonObjectParceler.create(parcel))

            override fun newArray(size: Int): Array<AmityComment?> = arrayOfNulls(size)
        }
    }
}
