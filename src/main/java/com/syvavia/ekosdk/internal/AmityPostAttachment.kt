package com.syvavia.ekosdk.internal

/**
 * A file sent with a new post, as the post type (apiKey) it gives.
 */
data class AmityPostAttachment(val fileId: String, val type: String)
