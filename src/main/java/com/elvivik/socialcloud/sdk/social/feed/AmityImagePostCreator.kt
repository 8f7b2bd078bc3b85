/*
 * Builds the request body for a post that carries text plus images. getData sends each image's
 * file id under the images key and the text under the text type's API key.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.common.collect.FluentIterable
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class AmityImagePostCreator private constructor(targetType: String, targetId: String, private val text: String, private val files: List<AmityImage>) : AmityPostCreator(targetType, targetId) {

    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        /**
         * Empty by default, so a post built without images sends an empty images array.
         */
        private var files: List<AmityImage> = ArrayList()

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        /**
         * Each call replaces the previous list rather than appending.
         */
        internal fun images(vararg files: AmityImage) = apply { this.files = files.asList() }

        fun build(): AmityImagePostCreator {
            return AmityImagePostCreator(targetType, targetId, text, files)
        }

    }

    override fun getData(): JsonObject {
        val data = JsonObject()
        // The ?. maps a null element to a null entry instead of throwing, so the array can contain
        // null; example: two images give their two ids in order.
        val fileIds = FluentIterable.from(files).transform { it?.getFileId() }.toList()
        val fileIdsJson = EkoGson.get().toJson(fileIds)
        data.addProperty(AmityPost.Type.TEXT().apiKey, text)
        // The round trip through a JSON string turns the id list into a JSON array element.
        data.add("images", JsonParser().parse(fileIdsJson))
        return data
    }

}
