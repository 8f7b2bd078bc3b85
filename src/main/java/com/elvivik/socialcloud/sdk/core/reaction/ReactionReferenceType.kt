/*
 * Kinds of object a reaction targets; AmityReactor sends apiKey with each request.
 */
package com.elvivik.socialcloud.sdk.core.reaction

enum class ReactionReferenceType(val apiKey: String) {
    POST("post")
}
