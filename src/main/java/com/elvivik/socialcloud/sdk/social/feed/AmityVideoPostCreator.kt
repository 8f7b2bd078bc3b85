/*
 * Creates a video post through the V4 flow. The chosen videos become the files that the base class
 * turns into attachments, each tagged with the VIDEO type's apiKey when that type passes the
 * attachment check. The text goes into the JSON body.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.elvivik.socialcloud.sdk.core.AmityVideo

class AmityVideoPostCreator private constructor(
    targetType: String,
    targetId: String,
    override val text: String,
    override val files: List<AmityVideo>
) : AmityPostCreatorV4(targetType, targetId) {

    override val postDataType: AmityPost.Type
        get() = AmityPost.Type.VIDEO()

    class Builder {
        private var targetType: String = ""
        private var targetId: String = ""
        private var text: String = ""
        // Defaults to an empty list, so a build with no videos leads getAttachments() to return
        // null.
        private var videos: List<AmityVideo> = ArrayList()

        internal fun targetType(targetType: String) = apply { this.targetType = targetType }
        internal fun targetId(targetId: String) = apply { this.targetId = targetId }
        fun text(text: String) = apply { this.text = text }
        // Each call replaces the earlier list instead of adding to it: videos(a) followed by
        // videos(b) keeps only b.
        internal fun videos(vararg videos: AmityVideo) = apply { this.videos = videos.asList() }
        fun build(): AmityVideoPostCreator {
            return AmityVideoPostCreator(
                targetType = targetType,
                targetId = targetId,
                text = text,
                files = videos
            )
        }
    }
}
