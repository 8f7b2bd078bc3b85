package com.elvivik.socialcloud.sdk.core.permission

/**
 * What a user may do, globally or in a channel or community; value is the server's name for it.
 */
enum class AmityPermission(val value: String) {
    EDIT_MESSAGE("EDIT_MESSAGE"),
    ADD_CHANNEL_USER("ADD_CHANNEL_USER"),
    REMOVE_CHANNEL_USER("REMOVE_CHANNEL_USER"),
    BAN_CHANNEL_USER("BAN_CHANNEL_USER"),
    EDIT_POST("EDIT_POST"),
    DELETE_POST("DELETE_POST"),
    REVIEW_POST("REVIEW_POST")
}
