package com.elvivik.socialcloud.sdk.core.reaction

/**
 * Who reacted to a post; started for a post by its Builder.
 */
class AmityPostReactionQuery private constructor() {

    class Builder(postId: String)
}
