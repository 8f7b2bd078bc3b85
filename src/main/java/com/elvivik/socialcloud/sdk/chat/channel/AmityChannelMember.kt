/*
 * Holds one user's state within a channel: the read position, mute and ban flags, roles, private
 * permissions and an optional user. It is Parcelable, and the reader rebuilds fields in the order
 * the writer emits them. permissions is not part of the membership contract, but it still goes
 * into the parcel.
 */
package com.elvivik.socialcloud.sdk.chat.channel

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.elvivik.socialcloud.sdk.core.user.AmityUser

data class AmityChannelMember(
    override val userId: String,
    override val channelId: String,
    override val readToSegment: Int,
    override val isMuted: Boolean,
    override val isBanned: Boolean,
    override val roles: AmityRoles,
    private val permissions: AmityPermissions,
    override val user: AmityUser?
) : AmityChannelMembershipContract, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is userId, channelId, readToSegment, isMuted, isBanned, roles, permissions, then
     * user behind a 1 or 0 presence flag. createFromParcel depends on this exact sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(channelId)
        parcel.writeInt(readToSegment)
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (isBanned) 1 else 0)
        roles.writeToParcel(parcel, 0)
        permissions.writeToParcel(parcel, 0)
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AmityChannelMember> {
        override fun createFromParcel(parcel: Parcel): AmityChannelMember {
            // A nonzero flag int decodes a user, and zero yields null. Mismatched order shifts
            // every later read.
            return AmityChannelMember(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AmityRoles.CREATOR.createFromParcel(parcel),
                AmityPermissions.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) AmityUser.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AmityChannelMember?> {
            return arrayOfNulls(size)
        }
    }
}
