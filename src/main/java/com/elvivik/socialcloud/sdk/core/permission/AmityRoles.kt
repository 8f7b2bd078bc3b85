/*
 * A list of role names that can travel in a Parcel: it copies the given list, then writes and
 * reads itself as a plain string list.
 */
package com.elvivik.socialcloud.sdk.core.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * The role names a user holds, as the server sent them.
 */
class AmityRoles(roles: List<String> = emptyList()) : ArrayList<String>(roles), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmityRoles> {
            // writeToParcel writes this non-null list, so the non-null assertion holds for parcels
            // this class wrote.
            override fun createFromParcel(parcel: Parcel) = AmityRoles(parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<AmityRoles?> = arrayOfNulls(size)
        }
    }
}
