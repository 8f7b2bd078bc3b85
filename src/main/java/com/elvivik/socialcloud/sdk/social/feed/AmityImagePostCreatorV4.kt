/*
 * Image post for the V4 creator path. The builder gathers the target, text and images, and the
 * class exposes them as overridden text and files properties with IMAGE as its post type.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.elvivik.socialcloud.sdk.core.file.AmityImage

class AmityImagePostCreatorV4 private constructor(targetType: String, targetId: String, override val text: String, override val files: List<AmityImage>) : AmityPostCreatorV4(targetType, targetId) {

    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        /**
         * Empty by default, so building without images passes an empty list as files.
         */
        private var images: List<AmityImage> = ArrayList()

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        internal fun images(vararg images: AmityImage) = apply { this.images = images.asList() }

        fun build(): AmityImagePostCreatorV4 {
            return AmityImagePostCreatorV4(targetType, targetId, text, images)
        }
    }

    /**
     * Computed on every read, so each read returns a new IMAGE type value.
     */
    override val postDataType: AmityPost.Type
        get() = AmityPost.Type.IMAGE()
}
