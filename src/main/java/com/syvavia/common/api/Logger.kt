package com.syvavia.common.api

/**
 * Where a use case reports what it did.
 */
interface Logger {
    fun log(message: String)
}
