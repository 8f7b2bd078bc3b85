/*
 * A community stored as a Room row keyed by communityId and parcelled as its two fields.
 */
package com.elvivik.socialcloud.sdk.social.community

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A community, as the server sent it (and as it is stored).
 */
@Entity(tableName = "community")
data class AmityCommunity(
    @PrimaryKey val communityId: String,
    val displayName: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(communityId)
        parcel.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityCommunity> {
            // Reads the id, then the display name, in the order writeToParcel wrote them; only the
            // name may be null.
            override fun createFromParcel(parcel: Parcel) = AmityCommunity(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<AmityCommunity?> = arrayOfNulls(size)
        }
    }
}
