/*
 * Builds the request body for a post that carries text plus attached files, aimed at the target
 * set on the Builder. Only each file's id goes into the body, never the file content.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.elvivik.socialcloud.sdk.core.AmityFile
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.common.collect.FluentIterable
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class AmityFilePostCreator private constructor(targetType: String, targetId: String, private val text: String, private val files: List<AmityFile>) : AmityPostCreator(targetType, targetId) {

    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        /**
         * Text and the file list default to empty, so a post built without files sends an empty
         * files array.
         */
        private var files: List<AmityFile> = ArrayList()

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        internal fun files(vararg files: AmityFile) = apply { this.files = files.asList() }

        fun build(): AmityFilePostCreator {
            return AmityFilePostCreator(targetType, targetId, text, files)
        }
    }

    override fun getData(): JsonObject {
        val data = JsonObject()
        // The !! throws NullPointerException on a null element; example: two files give a
        // two-element list of their ids, in order.
        val fileIds = FluentIterable.from(files).transform { it!!.fileId }.toList()
        val fileIdsJson = EkoGson.get().toJson(fileIds)
        data.addProperty(AmityPost.Type.TEXT().apiKey, text)
        // The id list is serialized to a JSON string and parsed back, giving a JSON array of ids
        // under the files key.
        data.add("files", JsonParser().parse(fileIdsJson))
        return data
    }
}
