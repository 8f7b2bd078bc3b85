package com.elvivik.socialcloud.sdk.social.feed

import com.google.gson.annotations.SerializedName

/**
 * Which feed of a community a post stands in; apiKey is the server's name.
 */
enum class AmityFeedType(val apiKey: String) {
    @SerializedName("published") PUBLISHED("published")
}
