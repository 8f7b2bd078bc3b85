/*
 * Builds a text post for the older AmityPostCreator base. getData() wraps the text in a JSON
 * object, and the nested Builder gathers the target and text before calling the private
 * constructor.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.google.gson.JsonObject

class AmityTextPostCreator private constructor(
    targetType: String,
    targetId: String,
    private val text: String
) : AmityPostCreator(targetType, targetId) {

    override fun getData(): JsonObject {
        return JsonObject().apply {
            // The text is keyed by the TEXT type's apiKey, while the V4 creator puts it under a
            // fixed constant.
            addProperty(AmityPost.Type.TEXT().apiKey, text)
        }
    }

    /**
     * build() runs no checks on the values it holds. The target setters are internal, so callers
     * outside the module can set only the text.
     */
    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        fun build(): AmityTextPostCreator {
            return AmityTextPostCreator(
                targetType = targetType,
                targetId = targetId,
                text = text
            )
        }
    }
}
