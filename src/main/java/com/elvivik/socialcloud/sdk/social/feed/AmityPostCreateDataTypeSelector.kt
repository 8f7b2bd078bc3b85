/*
 * First step of post creation: holds the target type and id and, for each content kind, returns a
 * Builder already pointed at that target, so the caller only adds content and calls build. The
 * image method returns AmityImagePostCreator's builder, while the file method returns the V4 file
 * builder.
 */
package com.elvivik.socialcloud.sdk.social.feed

import com.elvivik.socialcloud.sdk.core.AmityFile
import com.elvivik.socialcloud.sdk.core.AmityVideo
import com.elvivik.socialcloud.sdk.core.file.AmityImage

abstract class AmityPostCreateDataTypeSelector constructor(private val targetType: String, private val targetId: String) {

    fun text(text: String): AmityTextPostCreator.Builder {
        return AmityTextPostCreator.Builder()
                .targetType(targetType)
                .targetId(targetId)
                .text(text)
    }

    /**
     * The spread operator forwards the vararg array as passed; with no images the resulting post
     * sends an empty images array.
     */
    fun image(vararg images: AmityImage): AmityImagePostCreator.Builder {
        return AmityImagePostCreator.Builder()
                .targetType(targetType)
                .targetId(targetId)
                .images(*images)
    }

    /**
     * Returns the V4 builder, so the resulting creator reports FILE as its type rather than
     * building its own JSON body.
     */
    fun file(vararg files: AmityFile): AmityFilePostCreatorV4.Builder {
        return AmityFilePostCreatorV4.Builder()
                .targetType(targetType)
                .targetId(targetId)
                .files(*files)
    }

    fun video(vararg videos: AmityVideo): AmityVideoPostCreator.Builder {
        return AmityVideoPostCreator.Builder()
                .targetType(targetType)
                .targetId(targetId)
                .videos(*videos)
    }
}
