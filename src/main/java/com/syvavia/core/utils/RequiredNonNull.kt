package com.syvavia.core.utils

/**
 * value, which must not be null.
 */
fun <T> requiredNonNull(value: T?): T = requireNotNull(value)
