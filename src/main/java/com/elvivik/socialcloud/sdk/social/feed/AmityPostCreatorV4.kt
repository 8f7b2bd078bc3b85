/*
 * Turns a subclass's text and optional files into a post-creation request. post() builds the JSON
 * body with composeData() and derives attachments from files, then passes both, with the target
 * type and id, to CreatePostV4UseCase and returns its Single. Subclasses supply postDataType and
 * text, and may override files or composeData().
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.elvivik.socialcloud.sdk.core.file.AmityFileInfo
import com.syvavia.ekosdk.internal.AmityPostAttachment
import com.syvavia.ekosdk.internal.usecase.post.CreatePostV4UseCase
import com.google.common.collect.FluentIterable
import com.google.gson.JsonObject
import io.reactivex.Single

private const val TEXT_DATA_KEY = "text"

abstract class AmityPostCreatorV4(internal val targetType: String, internal val targetId: String) {

    fun post(): Single<AmityPost> {
        return CreatePostV4UseCase().execute(targetType, targetId, composeData(), getAttachments())
    }

    internal abstract val postDataType: AmityPost.Type

    internal abstract val text: String

    open fun composeData(): JsonObject {
        return JsonObject().apply {
            addProperty(TEXT_DATA_KEY, text)
        }
    }

    open val files: List<AmityFileInfo>?
        get() = null

    private fun getAttachments(): List<AmityPostAttachment>? {
        // Attachments are built only when files is non-null and non-empty and the post type passes
        // the attachment check, so an empty list gives null just as a missing one does. Each file
        // becomes one attachment tagged with the post type's apiKey.
        return if (files?.isNotEmpty() == true && AmityPost.Type.isAttachmentType(postDataType.apiKey)) {
            FluentIterable.from(files!!)
                .transform {
                    AmityPostAttachment(
                        it!!.fileId,
                        postDataType.apiKey,
                    )
                }
                .toList()
        } else {
            null
        }
    }
}
