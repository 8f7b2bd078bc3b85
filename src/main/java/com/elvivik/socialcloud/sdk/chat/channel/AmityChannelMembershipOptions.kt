package com.elvivik.socialcloud.sdk.chat.channel

/**
 * Which members a query lists: their membership and, for MUTED, whether they are muted.
 */
enum class AmityChannelMembershipFilter(val memberships: List<String>, val isMuted: Boolean?) {
    ALL(listOf("member", "banned"), null),
    MEMBER(listOf("member"), null),
    MUTED(listOf("member"), true),
    BANNED(listOf("banned"), null)
}

/**
 * The order of a member query, by when they joined; apiKey is the server's name.
 */
enum class AmityChannelMembershipSortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated")
}
