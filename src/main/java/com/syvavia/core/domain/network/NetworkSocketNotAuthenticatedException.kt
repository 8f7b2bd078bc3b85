package com.syvavia.core.domain.network

/**
 * The backend no longer takes this device's tokens: the user must sign in again.
 */
class NetworkSocketNotAuthenticatedException : RuntimeException()
