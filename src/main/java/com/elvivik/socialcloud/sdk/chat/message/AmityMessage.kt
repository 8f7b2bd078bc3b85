/*
 * Holds one message's fields and exposes them through the AmityMessageContract getters. The raw
 * strings for data type and sync state become enums on each call. A text message's text is pulled
 * out of its raw JSON. Whether the user flagged the message is looked up in the local database
 * each time, not kept in a field.
 */
package com.elvivik.socialcloud.sdk.chat.message

import com.elvivik.socialcloud.sdk.core.AmityTags
import com.elvivik.socialcloud.sdk.core.user.AmityUser
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.AmityReactionMap
import com.syvavia.ekosdk.message.AmityMessageContract
import org.joda.time.DateTime

/**
 * A chat message as the client sees it; its data is typed by its data type.
 */
class AmityMessage(
    private val messageId: String,
    private val channelId: String,
    private val userId: String?,
    private val parentId: String?,
    private val channelSegment: Int,
    private val childrenNumber: Int,
    private val editedAt: DateTime?,
    private val isDeleted: Boolean,
    private val readByCount: Int,
    private val flagCount: Int,
    private val tags: AmityTags?,
    private val myReactions: List<String>?,
    private val reactions: AmityReactionMap?,
    private val reactionCount: Int,
    private val user: AmityUser?,
    private val dataType: String?,
    private val rawData: JsonObject?,
    private val syncState: String?,
    private val createdAt: DateTime?,
    private val updatedAt: DateTime?
) : AmityMessageContract {

    override fun getMessageId() = messageId
    override fun getChannelId() = channelId
    override fun getParentId() = parentId
    override fun getChildrenNumber() = childrenNumber
    override fun getDataType() = DataType.enumOf(dataType)
    /**
     * A text message whose raw data has no text gives an empty string. Every other type, unknown
     * ones included, keeps the raw JSON, which may be null.
     */
    override fun getData(): Data = if (getDataType() == DataType.TEXT) Data.TEXT(rawData?.get("text")?.asString ?: "") else Data.CUSTOM(rawData)
    /**
     * An unknown or null sync state yields null rather than a default.
     */
    override fun getState() = State.values().find { it.apiKey == syncState }
    override fun getUserId() = userId
    override fun getChannelSegment() = channelSegment
    override fun getCreatedAt() = createdAt
    override fun getEditedAt() = editedAt
    override fun getUpdatedAt() = updatedAt
    override fun getTags() = tags
    override fun getReactionCount() = reactionCount
    override fun getMyReactions() = myReactions
    override fun getReactionMap() = reactions
    override fun isDeleted() = isDeleted
    /**
     * A message counts as edited only when editedAt is strictly later than createdAt. Equal times
     * give false, and a null editedAt gives false.
     */
    override fun isEdited() = editedAt?.isAfter(createdAt) ?: false
    override fun getReadByCount() = readByCount
    override fun getUser() = user
    override fun getFlagCount() = flagCount
    /**
     * Queries the local message table on every call. A message not stored there counts as not
     * flagged.
     */
    override fun isFlaggedByMe() = UserDatabase.get().messageDao().getByIdNow(messageId)?.flaggedByMe ?: false

    enum class DataType(val apiKey: String) {
        TEXT("text"),
        CUSTOM("custom");

        companion object {
            /**
             * A null or unrecognised value falls back to CUSTOM, so getDataType never returns
             * null.
             */
            fun enumOf(value: String?) = values().find { it.apiKey == value } ?: CUSTOM
        }
    }

    sealed class Data {
        class TEXT(val text: String) : Data()
        class CUSTOM(val rawData: JsonObject?) : Data()
    }

    enum class State(val apiKey: String) {
        SYNCING("syncing"),
        SYNCED("synced"),
        FAILED("failed")
    }
}
