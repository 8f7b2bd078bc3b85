/*
 * A user's id, display name and avatar image, parcelled field by field with the avatar nested as
 * its own Parcelable.
 */
package com.elvivik.socialcloud.sdk.core.user

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.file.AmityImage

data class AmityUser(
    val userId: String,
    val displayName: String?,
    val avatar: AmityImage?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(displayName)
        // A null avatar is allowed here; createFromParcel reads it with AmityImage's class loader
        // so its CREATOR can be found, and reads the strings in this same order.
        parcel.writeParcelable(avatar, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityUser> {
            override fun createFromParcel(parcel: Parcel) = AmityUser(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(AmityImage::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<AmityUser?> = arrayOfNulls(size)
        }
    }
}
