/*
 * Describes a file post for the V4 creator path. Instead of assembling a JSON body here, it
 * exposes text and files as overridden properties of AmityPostCreatorV4 and reports FILE as its
 * post type.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.elvivik.socialcloud.sdk.core.AmityFile

class AmityFilePostCreatorV4 private constructor(targetType: String, targetId: String, override val text: String, override val files: List<AmityFile>) : AmityPostCreatorV4(targetType, targetId) {

    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        private var files: List<AmityFile> = ArrayList()

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        /**
         * Each call replaces the earlier list rather than appending; a call with no arguments
         * leaves an empty list.
         */
        internal fun files(vararg files: AmityFile) = apply { this.files = files.asList() }

        fun build(): AmityFilePostCreatorV4 {
            return AmityFilePostCreatorV4(targetType, targetId, text, files)
        }
    }

    /**
     * Computed on every read, so each read returns a new FILE type value.
     */
    override val postDataType: AmityPost.Type
        get() = AmityPost.Type.FILE()
}
