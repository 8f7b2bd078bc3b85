package com.elvivik.socialcloud.sdk.streamapi

/**
 * What a player needs of a stream: whether it is live, and its resolution.
 */
data class PartialStreamData(val streamId: String, val isLive: Boolean, val resolution: String)
