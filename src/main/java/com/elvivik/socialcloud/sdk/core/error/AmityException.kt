package com.elvivik.socialcloud.sdk.core.error

/**
 * An error the social cloud answered, with its code (0 when it gave none).
 */
class AmityException(val code: Int, message: String?) : Exception(message)
