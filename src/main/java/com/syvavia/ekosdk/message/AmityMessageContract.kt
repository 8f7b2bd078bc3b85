/*
 * Declares the read-only view of a chat message: identity and threading, typed content and state,
 * author, timestamps, tags, reactions, read and flag counts.
 */
package com.syvavia.ekosdk.message

import com.elvivik.socialcloud.sdk.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.core.AmityTags
import com.elvivik.socialcloud.sdk.core.user.AmityUser
import com.syvavia.ekosdk.internal.data.model.AmityReactionMap
import org.joda.time.DateTime

interface AmityMessageContract {
    /**
     * Identifier getters are nullable, so implementations may return null for any of them.
     */
    fun getMessageId(): String?
    fun getChannelId(): String?
    fun getParentId(): String?
    fun getChildrenNumber(): Int
    fun getDataType(): AmityMessage.DataType?
    fun getData(): AmityMessage.Data?
    fun getState(): AmityMessage.State?
    fun getUserId(): String?
    fun getChannelSegment(): Int
    fun getCreatedAt(): DateTime?
    fun getEditedAt(): DateTime?
    fun getUpdatedAt(): DateTime?
    fun getTags(): AmityTags?
    fun getReactionCount(): Int
    fun getMyReactions(): List<String>?
    fun getReactionMap(): AmityReactionMap?
    fun isDeleted(): Boolean
    /**
     * isDeleted, isEdited and isFlaggedByMe return plain Boolean, so implementations must always
     * give a value.
     */
    fun isEdited(): Boolean
    fun getReadByCount(): Int
    fun getUser(): AmityUser?
    fun getFlagCount(): Int
    fun isFlaggedByMe(): Boolean
}
