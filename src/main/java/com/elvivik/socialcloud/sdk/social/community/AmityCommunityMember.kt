/*
 * Links a user to a community by their two ids, parcelled as two strings.
 */
package com.elvivik.socialcloud.sdk.social.community

import android.os.Parcel
import android.os.Parcelable

data class AmityCommunityMember(
    val communityId: String,
    val userId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(communityId)
        parcel.writeString(userId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityCommunityMember> {
            // Both ids are read back in the written order and asserted non-null.
            override fun createFromParcel(parcel: Parcel) = AmityCommunityMember(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<AmityCommunityMember?> = arrayOfNulls(size)
        }
    }
}
