/*
 * Holds the metadata of one chat channel as an immutable value and can move it across Android
 * parcels. If no id is given, the channelId default makes a new hex ObjectId, so two channels
 * built with defaults get different ids. Every other field except isDeleted has a default, so
 * isDeleted must always be passed. The membership, moderation, notification and latest-message
 * methods hand out helpers or builders keyed only by channelId. writeToParcel and CREATOR must
 * read and write fields in the same order.
 */
package com.elvivik.socialcloud.sdk.chat.channel

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.AmityTags
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.syvavia.ekosdk.channel.message.query.AmityChannelLatestMessageQuery
import com.google.gson.JsonObject
import org.bson.types.ObjectId
import org.joda.time.DateTime

/**
 *
 * Amity Channel
 *
 * Amity Channel represents the Channel instance which is the metadata of
 * the conversation in Chat service.
 *
 */
data class AmityChannel(
    override val channelId: String = ObjectId.get().toHexString(),
    override val displayName: String = "",
    override val metadata: JsonObject? = null,
    override val messageCount: Int = 0,
    override val isRateLimited: Boolean = false,
    override val isMuted: Boolean = false,
    override val lastActivity: DateTime? = null,
    override val memberCount: Int = 0,
    override val tags: AmityTags = AmityTags(),
    override val unreadCount: Int = 0,
    override val type: Type = Type.COMMUNITY,
    override val avatar: AmityImage? = null,
    override val isDeleted: Boolean,
    override val createdAt: DateTime? = null,
    override val updatedAt: DateTime? = null
) : AmityChannelContract, Parcelable {

    /**
     * Channel membership
     *
     * Manage the member participation of the channel.
     */
    fun membership(): AmityChannelParticipation {
        // Each call builds a new helper from channelId alone, and this method keeps no reference
        // to it.
        return AmityChannelParticipation(channelId)
    }

    /**
     * Channel moderation
     *
     * Manage the moderation role within the channel.
     */
    fun moderation(): AmityChannelModeration {
        return AmityChannelModeration(channelId)
    }

    /**
     * Channel notification
     */
    fun notification(): AmityChannelNotification {
        return AmityChannelNotification(channelId)
    }

    /**
     * Latest message
     *
     * Use this api to query for the latest message in the channel.
     */
    fun latestMessage(): AmityChannelLatestMessageQuery.Builder {
        return AmityChannelLatestMessageQuery.Builder(channelId)
    }


    /**
     * apiKey holds the lowercase string matched by enumOf, while parcels store the constant's name
     * instead.
     */
    enum class Type(val apiKey: String) {
        COMMUNITY("community"),
        LIVE("live"),
        BROADCAST("broadcast"),
        CONVERSATION("conversation"),
        STANDARD("standard"),
        PRIVATE("private");

        companion object {
            // Unknown api keys fall back to COMMUNITY
            fun enumOf(value: String?): Type {
                // For example, "live" gives LIVE, while null or an unlisted key such as "group"
                // gives COMMUNITY.
                return values().find { it.apiKey == value } ?: COMMUNITY
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order, and createFromParcel reads them back by position, so
     * adding or reordering a field means changing both. Booleans are written as ints 1 and 0, and
     * the three DateTime values go through writeSerializable, which also accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeString(displayName)
        JsonObjectParceler.write(metadata, parcel, flags)
        parcel.writeInt(messageCount)
        parcel.writeInt(if (isRateLimited) 1 else 0)
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeSerializable(lastActivity)
        parcel.writeInt(memberCount)
        tags.writeToParcel(parcel, 0)
        parcel.writeInt(unreadCount)
        // This writes the enum name, such as "LIVE", not the apiKey "live". The reader uses
        // enumValueOf, which has no COMMUNITY fallback.
        parcel.writeString(type.name)
        // A 1 or 0 presence flag comes before the nullable avatar, so the reader knows whether to
        // decode an image or use null.
        if (avatar != null) {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    companion object CREATOR : Parcelable.Creator<AmityChannel> {
        override fun createFromParcel(parcel: Parcel): AmityChannel {
            // Arguments are positional and follow writeToParcel exactly. The !! on the two strings
            // throws if a null was read in place of channelId or displayName.
            return AmityChannel(
                parcel.readString()!!,
                parcel.readString()!!,
                JsonObjectParceler.create(parcel),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as DateTime?,
                parcel.readInt(),
                AmityTags.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                enumValueOf<Type>(parcel.readString()!!),
                if (parcel.readInt() != 0) AmityImage.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readSerializable() as DateTime?,
                parcel.readSerializable() as DateTime?
            )
        }

        override fun newArray(size: Int): Array<AmityChannel?> {
            return arrayOfNulls(size)
        }
    }
}
