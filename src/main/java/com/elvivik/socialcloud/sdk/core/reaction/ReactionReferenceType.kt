package com.elvivik.socialcloud.sdk.core.reaction

/**
 * What a reaction is on.
 */
enum class ReactionReferenceType(val apiKey: String) {
    POST("post")
}
