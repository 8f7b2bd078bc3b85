package com.elvivik.socialcloud.sdk.video.stream

import com.google.gson.annotations.SerializedName

/**
 * A live stream; resolution is known once it broadcasts.
 */
class AmityStream(val streamId: String, val title: String, val description: String, val status: Status, val resolution: String?) {

    enum class Status {
        @SerializedName("idle") IDLE,
        @SerializedName("live") LIVE
    }
}
