/*
 * Models a social post as an immutable Kotlin data class that carries identifiers, counters,
 * reactions, nested comments and child posts, and can be passed between Android components as a
 * Parcelable. The stored type string drives two parallel views. getType maps it to a sealed Type
 * with an API key and a file-id key. getData turns the raw JSON payload into a sealed Data variant
 * with type-specific accessors. Action methods such as react, comment, report and delete only hand
 * the post id to reaction, comment, flag and delete helpers. Parceling writes every field in a
 * fixed order, and the companion CREATOR reads them back in exactly that order, recursing for
 * child posts.
 */
package com.elvivik.socialcloud.sdk.social.feed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.elvivik.socialcloud.sdk.core.AmityFile
import com.elvivik.socialcloud.sdk.core.AmityVideo
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.elvivik.socialcloud.sdk.core.reaction.AmityPostReactionQuery
import com.elvivik.socialcloud.sdk.core.reaction.AmityReactor
import com.elvivik.socialcloud.sdk.core.reaction.ReactionReferenceType
import com.elvivik.socialcloud.sdk.core.user.AmityUser
import com.elvivik.socialcloud.sdk.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.comment.AmityCommentCreateTargeter
import com.elvivik.socialcloud.sdk.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.community.AmityCommunityMember
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.FilePropertiesParceler
import com.syvavia.ekosdk.FlaggedEkoObject
import com.syvavia.ekosdk.internal.data.model.AmityReactionMap
import com.syvavia.ekosdk.internal.mapper.AmityFilePropertiesMapper
import com.syvavia.ekosdk.internal.usecase.file.GetAvailableVideoQualitiesUseCase
import com.syvavia.ekosdk.internal.usecase.file.GetVideoUrlUseCase
import com.syvavia.ekosdk.internal.usecase.post.IsPostFlaggedByMeUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostDeleteUseCase
import com.syvavia.rxuploadservice.FileProperties
import com.google.common.base.Objects
import com.google.gson.JsonObject

import io.reactivex.Single

import org.bson.types.ObjectId
import org.joda.time.DateTime

/**
 * Constructor defaults fill in what a freshly built post lacks: postId gets a new ObjectId
 * rendered as a 24-character hex string, counters start at 0, lists start empty, and isSharedPost
 * is derived from sharedUserId when not passed. TextUtils.isEmpty treats both null and "" as
 * empty, so sharedUserId = null gives false and "u1" gives true. The derivation runs only when the
 * argument is omitted; the parcel CREATOR passes the stored flag explicitly, so a restored post
 * keeps whatever value was written.
 */
data class AmityPost(
        private val postId: String = ObjectId.get().toHexString(),
        private val postTarget: AmityPost.Target,
        private val parentPostId: String?,
        private val postedUserId: String,
        private val sharedUserId: String?,
        private val type: String,
        private val rawData: JsonObject?,
        private val metadata: JsonObject?,
        private val sharedCount: Int = 0,
        private val myReactions: List<String> = emptyList(),
        private val reactions: AmityReactionMap?,
        private val reactionCount: Int = 0,
        private val commentCount: Int = 0,
        private val flagCount: Int = 0,
        private val latestComments: List<AmityComment> = emptyList(),
        private val children: List<AmityPost> = emptyList(),
        private val postedUser: AmityUser?,
        private val sharedUser: AmityUser?,
        private val isSharedPost: Boolean = !TextUtils.isEmpty(sharedUserId),
        private val isDeleted: Boolean,
        private val feedType: AmityFeedType,
        private val editedAt: DateTime?,
        private val createdAt: DateTime?,
        private val updatedAt: DateTime?
) : FlaggedEkoObject, Parcelable {

    /**
     * Builds a fresh Data object on every call rather than caching one. A null rawData is replaced
     * by an empty JsonObject, so Data.from never receives null; for an "image" post with no
     * payload this yields IMAGE with postId "" and whatever the mapper makes of an empty object.
     */
    fun getData(): AmityPost.Data = AmityPost.Data.from(type, rawData ?: JsonObject())

    fun getPostId() = postId

    fun getTarget(): Target {
        return postTarget
    }

    fun getParentPostId() = parentPostId

    /**
     * Recomputed from the raw type string on each call. Any string other than the four built-in
     * keys yields UNKNOWN, so a post whose type is "poll" reports UNKNOWN here while getData
     * returns a CUSTOM carrying "poll".
     */
    fun getType(): AmityPost.Type = AmityPost.Type.sealedOf(type)

    fun getSharedCount() = sharedCount

    /**
     * Returns a new empty AmityReactionMap when none was stored, so callers can read it without a
     * null check; anything done to that empty map is not kept on the post.
     */
    fun getReactionMap() = reactions ?: AmityReactionMap()

    fun getReactionCount() = reactionCount

    fun getCommentCount() = commentCount

    fun getFlagCount() = flagCount

    fun getMyReactions() = myReactions

    fun getLatestComments() = latestComments

    fun getChildren() = children

    fun getPostedUser() = postedUser

    /**
     * A post counts as edited only when editedAt exists and is strictly later than createdAt.
     * Equal timestamps give false, and a null editedAt short-circuits to false.
     */
    fun isEdited() = editedAt?.isAfter(createdAt) ?: false

    fun getEditedAt() = editedAt

    fun getCreatedAt() = createdAt

    fun getUpdatedAt() = updatedAt

    /**
     * Delegates to a new use case on each call, passing the post id; the answer is not stored in
     * this object.
     */
    override fun isFlaggedByMe(): Boolean = IsPostFlaggedByMeUseCase().execute(getPostId())

    fun isDeleted() = isDeleted

    fun getPostedUserId() = postedUserId

    fun getFeedType() = feedType

    /**
     * react, comment, report and getReactions each only build a helper bound to postId, and
     * nothing is sent until the caller uses that helper. delete, by contrast, returns whatever
     * PostDeleteUseCase.execute returns for this id.
     */
    fun react() = AmityReactor(ReactionReferenceType.POST, postId)

    fun comment() = AmityCommentCreateTargeter().post(getPostId())

    fun report() = AmityPostFlagger(postId)

    fun delete() = PostDeleteUseCase().execute(postId)

    fun getReactions() = AmityPostReactionQuery.Builder(getPostId())


    /**
     * Each subclass is a plain class, not an object or data class, and none overrides equals, so
     * two TEXT() instances are not equal with ==. Compare by apiKey or with an is check, as
     * sealedOf and isAttachmentType do.
     */
    sealed class Type : Parcelable {

        // The string used in a post's type field; sealedOf and Data.from match raw type strings
        // against it.
        abstract val apiKey: String

        // Name of the JSON key holding a file id for this type: "fileId" for IMAGE and FILE,
        // "thumbnailFileId" for VIDEO, and "" for types without one.
        abstract val fileIdKey: String

        companion object {

            /**
             * True only for "image", "video" and "file"; "text", custom names and null all give
             * false.
             */
            fun isAttachmentType(apiKey: String?) = apiKey == IMAGE().apiKey || apiKey == VIDEO().apiKey || apiKey == FILE().apiKey

            /**
             * Returns a new instance on each call. CUSTOM is never produced here: unmatched keys
             * and null fall through to UNKNOWN, so a custom name is not carried into the result.
             */
            fun sealedOf(apiKey: String?): Type = when (apiKey) {
                TEXT().apiKey -> TEXT()
                IMAGE().apiKey -> IMAGE()
                FILE().apiKey -> FILE()
                VIDEO().apiKey -> VIDEO()
                else -> UNKNOWN()
            }

        }

        // Fallback for type strings that sealedOf does not recognise; it reports "unknown" as its
        // key and has no file-id key.
        class UNKNOWN : Type() {
            override val apiKey: String
                get() = "unknown"

            override val fileIdKey: String
                get() = ""

            override fun describeContents(): Int = 0
            /**
             * The parameterless types carry no state, so each writes a single 1 as a presence
             * marker. The matching CREATOR returns a new instance when it reads a nonzero value
             * and null otherwise.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UNKNOWN> = object : Parcelable.Creator<UNKNOWN> {
                    override fun createFromParcel(`in`: Parcel): UNKNOWN? = if (`in`.readInt() != 0) UNKNOWN() else null
                    override fun newArray(size: Int): Array<UNKNOWN?> = arrayOfNulls(size)
                }
            }
        }

        class TEXT : Type() {
            override val apiKey: String
                get() = "text"

            override val fileIdKey: String
                get() = ""

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TEXT> = object : Parcelable.Creator<TEXT> {
                    override fun createFromParcel(`in`: Parcel): TEXT? = if (`in`.readInt() != 0) TEXT() else null
                    override fun newArray(size: Int): Array<TEXT?> = arrayOfNulls(size)
                }
            }
        }

        class IMAGE : Type() {
            override val apiKey: String
                get() = "image"

            override val fileIdKey: String
                get() = "fileId"

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<IMAGE> = object : Parcelable.Creator<IMAGE> {
                    override fun createFromParcel(`in`: Parcel): IMAGE? = if (`in`.readInt() != 0) IMAGE() else null
                    override fun newArray(size: Int): Array<IMAGE?> = arrayOfNulls(size)
                }
            }
        }

        class FILE : Type() {
            override val apiKey: String
                get() = "file"

            override val fileIdKey: String
                get() = "fileId"

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FILE> = object : Parcelable.Creator<FILE> {
                    override fun createFromParcel(`in`: Parcel): FILE? = if (`in`.readInt() != 0) FILE() else null
                    override fun newArray(size: Int): Array<FILE?> = arrayOfNulls(size)
                }
            }
        }

        class VIDEO : Type() {
            override val apiKey: String
                get() = "video"

            /**
             * Video posts key their file id on the thumbnail, unlike IMAGE and FILE, which use
             * "fileId".
             */
            override val fileIdKey: String
                get() = "thumbnailFileId"

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<VIDEO> = object : Parcelable.Creator<VIDEO> {
                    override fun createFromParcel(`in`: Parcel): VIDEO? = if (`in`.readInt() != 0) VIDEO() else null
                    override fun newArray(size: Int): Array<VIDEO?> = arrayOfNulls(size)
                }
            }
        }

        // Carries a caller-chosen type name, which doubles as its apiKey. Unlike the other types
        // it has state, so it parcels the name string instead of a marker.
        class CUSTOM(val customTypeName: String) : Type() {
            override val apiKey: String
                get() = customTypeName

            override val fileIdKey: String
                get() = ""

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(customTypeName)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CUSTOM> = object : Parcelable.Creator<CUSTOM> {
                    // Reads back the single string written by writeToParcel; nothing else is in
                    // this type's slice of the parcel.
                    override fun createFromParcel(`in`: Parcel): CUSTOM = CUSTOM(`in`.readString())
                    override fun newArray(size: Int): Array<CUSTOM?> = arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Typed view of a post's payload, with one variant per built-in type plus CUSTOM for
     * everything else. Each variant defines equals and hashCode over its constructor fields using
     * null-safe Guava comparisons. Its parcel methods write and read those fields in the same
     * order.
     */
    sealed class Data : Parcelable {

        class TEXT(
                val postId: String,
                val text: String = ""
        ) : AmityPost.Data() {

            /**
             * Returns an edit option bound only to this post id; the text held here is not passed
             * along.
             */
            fun edit() = AmityTextPostEditOption(postId)

            override fun equals(other: Any?): Boolean {
                return other is AmityPost.Data.TEXT
                        && Objects.equal(other.postId, postId)
                        && Objects.equal(other.text, text)
            }

            override fun hashCode(): Int = Objects.hashCode(postId, text)

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(postId)
                parcel.writeString(text)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AmityPost.Data.TEXT> = object : Parcelable.Creator<AmityPost.Data.TEXT> {

                    override fun createFromParcel(`in`: Parcel): AmityPost.Data.TEXT
                            = AmityPost.Data.TEXT(
                            postId = `in`.readString(),
                            text = `in`.readString()
                    )

                    override fun newArray(size: Int): Array<AmityPost.Data.TEXT?> = arrayOfNulls(size)

                }
            }
        }

        class IMAGE(
                val postId: String,
                private val file: FileProperties? = null
        ) : AmityPost.Data() {

            /**
             * Wraps the stored file properties in a new AmityImage on each call, or returns null
             * when no properties were mapped.
             */
            fun getImage() = file?.let { AmityImage(file) }

            override fun equals(other: Any?): Boolean {
                return other is AmityPost.Data.IMAGE
                        && Objects.equal(other.postId, postId)
                        && Objects.equal(other.file, file)
            }

            override fun hashCode(): Int = Objects.hashCode(postId, file)

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(postId)
                // File properties go through a shared parceler, which must accept null since file
                // is optional. The CREATOR reads them back with the same parceler right after the
                // id.
                FilePropertiesParceler.write(file, parcel, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AmityPost.Data.IMAGE> = object : Parcelable.Creator<AmityPost.Data.IMAGE> {

                    override fun createFromParcel(`in`: Parcel): AmityPost.Data.IMAGE
                            = AmityPost.Data.IMAGE(
                            postId = `in`.readString(),
                            file = FilePropertiesParceler.create(`in`)
                    )

                    override fun newArray(size: Int): Array<AmityPost.Data.IMAGE?> = arrayOfNulls(size)

                }
            }
        }

        class FILE(
                val postId: String,
                private val file: FileProperties? = null
        ) : AmityPost.Data() {

            fun getFile(): AmityFile? = file?.let { AmityFile(file) }

            override fun equals(other: Any?): Boolean {
                return other is AmityPost.Data.FILE
                        && Objects.equal(other.postId, postId)
                        && Objects.equal(other.file, file)
            }

            override fun hashCode(): Int = Objects.hashCode(postId, file)

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(postId)
                FilePropertiesParceler.write(file, parcel, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AmityPost.Data.FILE> = object : Parcelable.Creator<AmityPost.Data.FILE> {

                    override fun createFromParcel(`in`: Parcel): AmityPost.Data.FILE
                            = AmityPost.Data.FILE(
                            postId = `in`.readString(),
                            file = FilePropertiesParceler.create(`in`)
                    )

                    override fun newArray(size: Int): Array<AmityPost.Data.FILE?> = arrayOfNulls(size)

                }
            }
        }

        /**
         * Keeps both the mapped thumbnail file and the whole raw payload, because video URLs and
         * qualities are worked out from rawData at call time rather than stored as fields.
         */
        class VIDEO(
                val postId: String,
                private val file: FileProperties?,
                private val rawData: JsonObject?
        ) : AmityPost.Data() {

            fun getThumbnailImage(): AmityImage? = file?.let { AmityImage(file) }

            /**
             * Returns an RxJava Single from a new use case, fed with the raw payload and the
             * requested quality; nothing from earlier calls is reused here.
             */
            fun getVideo(quality: AmityVideo.Quality): Single<AmityVideo> = GetVideoUrlUseCase().execute(rawData, quality)

            /**
             * Computed from rawData by a new use case instance on every call.
             */
            fun getAvailableQualities(): Array<AmityVideo.Quality> = GetAvailableVideoQualitiesUseCase().execute(rawData)

            override fun equals(other: Any?): Boolean {
                return other is AmityPost.Data.VIDEO
                        && Objects.equal(other.postId, postId)
                        && Objects.equal(other.file, file)
                        && Objects.equal(other.rawData, rawData)
            }

            /**
             * rawData takes part in equality and hashing. Two VIDEO values with the same id and
             * thumbnail but different payloads therefore differ.
             */
            override fun hashCode(): Int = Objects.hashCode(postId, file, rawData)

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(postId)
                FilePropertiesParceler.write(file, parcel, flags)
                // Written after the file properties. The CREATOR reads id, file and then rawData
                // in this same order, and reordering either side would misalign the parcel.
                JsonObjectParceler.write(rawData, parcel, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AmityPost.Data.VIDEO> = object : Parcelable.Creator<AmityPost.Data.VIDEO> {

                    override fun createFromParcel(`in`: Parcel): AmityPost.Data.VIDEO
                            = AmityPost.Data.VIDEO(
                            postId = `in`.readString(),
                            file = FilePropertiesParceler.create(`in`),
                            rawData = JsonObjectParceler.create(`in`)
                    )

                    override fun newArray(size: Int): Array<AmityPost.Data.VIDEO?> = arrayOfNulls(size)

                }
            }
        }

        /**
         * Holds any payload whose type string is not one of the four built-in keys, keeping the
         * type name and the untouched JSON.
         */
        class CUSTOM(
                val postId: String,
                private val type: String,
                val rawData: JsonObject?
        ) : AmityPost.Data() {

            fun getDataType(): String = type

            /**
             * Maps rawData onto the given class through the shared Gson instance; returns null
             * when there is no payload.
             */
            fun <T> getSerializedData(clazz: Class<T>): T? = rawData?.let { EkoGson.get().fromJson(rawData, clazz) }

            override fun equals(other: Any?): Boolean {
                return other is AmityPost.Data.CUSTOM
                        && Objects.equal(other.postId, postId)
                        && Objects.equal(other.type, type)
                        && Objects.equal(other.rawData, rawData)
            }

            override fun hashCode(): Int = Objects.hashCode(postId, type, rawData)

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(postId)
                parcel.writeString(type)
                JsonObjectParceler.write(rawData, parcel, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AmityPost.Data.CUSTOM> = object : Parcelable.Creator<AmityPost.Data.CUSTOM> {

                    override fun createFromParcel(`in`: Parcel): AmityPost.Data.CUSTOM
                            = AmityPost.Data.CUSTOM(
                            postId = `in`.readString(),
                            type = `in`.readString(),
                            rawData = JsonObjectParceler.create(`in`)
                    )

                    override fun newArray(size: Int): Array<AmityPost.Data.CUSTOM?> = arrayOfNulls(size)

                }
            }
        }

        companion object {

            /**
             * Chooses the variant by comparing the type string with each built-in apiKey in turn.
             * TEXT is produced by Gson reading the JSON directly, so its postId and text come from
             * the matching JSON keys. IMAGE, FILE and VIDEO take postId from the "postId" key and
             * their file properties from AmityFilePropertiesMapper. Anything else, "unknown"
             * included, becomes CUSTOM holding the type and the full JSON.
             */
            internal fun from(type: String, data: JsonObject): AmityPost.Data {

                // A missing "postId" key gives "". A JSON null, array or object under that key
                // makes asString throw.
                val postId = data.get("postId")?.asString ?: ""
                return when {
                    type == AmityPost.Type.TEXT().apiKey -> EkoGson.get().fromJson(data, TEXT::class.java)
                    type == AmityPost.Type.IMAGE().apiKey -> AmityPost.Data.IMAGE(postId, AmityFilePropertiesMapper().map(data))
                    type == AmityPost.Type.FILE().apiKey -> AmityPost.Data.FILE(postId, AmityFilePropertiesMapper().map(data))
                    // For "video", data is used twice: once through the mapper for the thumbnail
                    // file, and once whole as rawData for later quality and URL lookups.
                    type == AmityPost.Type.VIDEO().apiKey -> AmityPost.Data.VIDEO(postId, AmityFilePropertiesMapper().map(data), data)
                    else -> AmityPost.Data.CUSTOM(postId, type, data)
                }
            }

        }
    }

    /**
     * Where a post lives. Each variant writes its own fields after writeParcelable has recorded
     * its class, and its CREATOR must read them in the same order.
     */
    sealed class Target : Parcelable {
        /**
         * @property user User post target
         */
        class USER(val user: AmityUser?) : Target() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A 1/0 marker comes before the optional user so the CREATOR knows whether to read
                // a user back. The nested user is written with flags 0 whatever flags the caller
                // passed.
                if (user != null) {
                    parcel.writeInt(1)
                    user.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<USER> = object : Parcelable.Creator<USER> {
                    override fun createFromParcel(`in`: Parcel): USER = USER(
                            user = if (`in`.readInt() != 0) AmityUser.CREATOR.createFromParcel(`in`) else null
                    )

                    override fun newArray(size: Int): Array<USER?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * @property community Community post target
         * @property postedMember Member that post to this community
         */
        class COMMUNITY(
                val community: AmityCommunity?,
                val postedMember: AmityCommunityMember?
        ) : Target() {
            override fun describeContents(): Int = 0
            /**
             * Two independent optional parts, each preceded by its own marker. Community comes
             * first and postedMember second, matching the reads in the CREATOR.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (community != null) {
                    parcel.writeInt(1)
                    community.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
                if (postedMember != null) {
                    parcel.writeInt(1)
                    postedMember.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<COMMUNITY> = object : Parcelable.Creator<COMMUNITY> {
                    override fun createFromParcel(`in`: Parcel): COMMUNITY = COMMUNITY(
                            community = if (`in`.readInt() != 0) AmityCommunity.CREATOR.createFromParcel(`in`) else null,
                            postedMember = if (`in`.readInt() != 0) AmityCommunityMember.CREATOR.createFromParcel(`in`) else null
                    )

                    override fun newArray(size: Int): Array<COMMUNITY?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Singleton with no state. Like the parameterless Type classes it writes a marker 1, but
         * its CREATOR returns this same object rather than a new one.
         */
        object UNKNOWN : Target() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<UNKNOWN> = object : Parcelable.Creator<UNKNOWN> {
                override fun createFromParcel(`in`: Parcel): UNKNOWN? = if (`in`.readInt() != 0) UNKNOWN else null
                override fun newArray(size: Int): Array<UNKNOWN?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Wire names for the kinds of post target, kept separate from the Target classes.
     */
    enum class TargetType(val apiKey: String) {
        /**
         * User
         */
        USER("user"),
        /**
         * Community
         */
        COMMUNITY("community");

        companion object {
            /**
             * Falls back to USER for null and any unrecognised value: "community" gives COMMUNITY,
             * while "group" or null gives USER.
             */
            fun enumOf(value: String?) = values().find { it.apiKey == value } ?: USER
        }
    }

    override fun describeContents(): Int = 0
    /**
     * The write order below is a contract with CREATOR. Every field, marker and count must be read
     * back in exactly this sequence, so adding or moving a field means changing both places
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postId)
        // writeParcelable records the concrete Target class name before its contents. That lets
        // readParcelable pick the right subclass CREATOR, using AmityPost's class loader.
        parcel.writeParcelable(postTarget, flags)
        parcel.writeString(parentPostId)
        parcel.writeString(postedUserId)
        parcel.writeString(sharedUserId)
        parcel.writeString(type)

        // rawData and metadata are both optional JSON and go through the same parceler. Their
        // order here decides which one the CREATOR fills first.
        JsonObjectParceler.write(rawData, parcel, flags)
        JsonObjectParceler.write(metadata, parcel, flags)

        parcel.writeInt(sharedCount)
        parcel.writeStringList(myReactions)

        // Presence marker for the optional reaction map: either 1 followed by the map, or just 0
        // when it is null.
        reactions?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeInt(reactionCount)
        parcel.writeInt(commentCount)
        parcel.writeInt(flagCount)

        // Lists are written as a count followed by each element. The CREATOR reads the count first
        // and then loops that many times.
        parcel.writeInt(latestComments.size)
        for (comment in latestComments) {
            comment.writeToParcel(parcel, 0)
        }

        // Child posts are full AmityPost values written recursively, so each child's whole parcel,
        // including its own children, sits inline here.
        parcel.writeInt(children.size)
        for (comment in children) {
            comment.writeToParcel(parcel, 0)
        }

        if (postedUser != null) {
            parcel.writeInt(1)
            postedUser.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (sharedUser != null) {
            parcel.writeInt(1)
            sharedUser.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // isSharedPost is stored as written rather than recomputed, so a post built with an
        // explicit flag keeps it after parceling.
        parcel.writeInt(if (isSharedPost) 1 else 0)
        parcel.writeInt(if (isDeleted) 1 else 0)
        // The enum is stored by constant name and restored with valueOf. Renaming a constant makes
        // parcels written under the old name fail to read.
        parcel.writeString(feedType.name)
        // The three timestamps use Java serialization, which handles null; each is cast back to
        // DateTime? in the CREATOR.
        parcel.writeSerializable(editedAt)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmityPost> = object : Parcelable.Creator<AmityPost> {
            // Reads fields in the same sequence writeToParcel wrote them. Each optional part is
            // checked against its 1/0 marker, and each list is rebuilt from its stored count.
            // Constructor defaults are not used here, since every argument is passed.
            override fun createFromParcel(`in`: Parcel) = AmityPost(
                    postId = `in`.readString(),
                    postTarget = `in`.readParcelable(AmityPost::class.java.classLoader),
                    parentPostId = `in`.readString(),
                    postedUserId = `in`.readString(),
                    sharedUserId = `in`.readString(),
                    type = `in`.readString(),

                    rawData = JsonObjectParceler.create(`in`),
                    metadata = JsonObjectParceler.create(`in`),

                    sharedCount = `in`.readInt(),
                    myReactions = `in`.createStringArrayList(),
                    reactions = if (`in`.readInt() != 0) {
                        AmityReactionMap.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    },
                    reactionCount = `in`.readInt(),
                    commentCount = `in`.readInt(),
                    flagCount = `in`.readInt(),
                    latestComments = ArrayList<AmityComment>().apply {
                        // The count must be read before the elements; a count of 0 yields an empty
                        // ArrayList.
                        val size = `in`.readInt()
                        for (i in 0 until size) {
                            add(AmityComment.CREATOR.createFromParcel(`in`))
                        }
                    },
                    children = ArrayList<AmityPost>().apply {
                        val size = `in`.readInt()
                        for (i in 0 until size) {
                            // Recursion through this same CREATOR rebuilds each child post, nested
                            // children included.
                            add(AmityPost.CREATOR.createFromParcel(`in`))
                        }
                    },
                    postedUser = if (`in`.readInt() != 0) {
                        AmityUser.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    },
                    sharedUser = if (`in`.readInt() != 0) {
                        AmityUser.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    },

                    isSharedPost = `in`.readInt() != 0,
                    isDeleted = `in`.readInt() != 0,
                    feedType = AmityFeedType.valueOf(`in`.readString()),
                    editedAt = `in`.readSerializable() as DateTime?,
                    createdAt = `in`.readSerializable() as DateTime?,
                    updatedAt = `in`.readSerializable() as DateTime?
            )

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed arrays.
            override fun newArray(size: Int) = arrayOfNulls<AmityPost?>(size)
        }
    }
}
