package com.elvivik.socialcloud.uikit.feed.settings

/**
 * Where a post of each kind of feed may be shared to; an empty list allows no sharing. By default, anywhere.
 */
class AmityPostSharingSettings {
    var myFeedPostSharingTarget = AmityPostSharingTarget.values().toList()
    var userFeedPostSharingTarget = AmityPostSharingTarget.values().toList()
    var publicCommunityPostSharingTarget = AmityPostSharingTarget.values().toList()
    var privateCommunityPostSharingTarget = AmityPostSharingTarget.values().toList()
}

/** A feed that a post can be shared to. */
enum class AmityPostSharingTarget { MY_FEED, USER_FEED, PUBLIC_COMMUNITY, PRIVATE_COMMUNITY }
