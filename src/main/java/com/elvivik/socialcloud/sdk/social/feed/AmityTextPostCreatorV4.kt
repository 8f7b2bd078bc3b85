/*
 * Supplies a plain text post to the V4 creation flow. The base class's composeData() places the
 * text under its text key, and postDataType reports TEXT.
 */
package com.elvivik.socialcloud.sdk.social.feed

class AmityTextPostCreatorV4 private constructor(
    targetType: String,
    targetId: String,
    override val text: String
) : AmityPostCreatorV4(targetType, targetId) {

    /**
     * files keeps the base default of null, so post() sends no attachments whatever this type
     * reports.
     */
    override val postDataType: AmityPost.Type
        get() = AmityPost.Type.TEXT()

    /**
     * build() runs no checks. The target setters are internal, so only the text can be set from
     * outside the module.
     */
    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        fun build(): AmityTextPostCreatorV4 {
            return AmityTextPostCreatorV4(
                targetType = targetType,
                targetId = targetId,
                text = text
            )
        }
    }
}
