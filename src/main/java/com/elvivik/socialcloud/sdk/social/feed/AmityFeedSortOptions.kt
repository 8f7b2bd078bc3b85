package com.elvivik.socialcloud.sdk.social.feed

/**
 * The order of a community's posts; apiKey is the server's name.
 */
enum class AmityCommunityFeedSortOption(val apiKey: String) {
    LAST_CREATED("lastCreated")
}

/**
 * The order of a user's posts; apiKey is the server's name.
 */
enum class AmityUserFeedSortOption(val apiKey: String) {
    LAST_CREATED("lastCreated")
}
