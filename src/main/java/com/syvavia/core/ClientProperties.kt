package com.syvavia.core

/**
 * What the backend is told about this device and app, and where the backend is.
 */
interface ClientProperties {
    fun deviceId(): String
    fun deviceType(): String
    fun deviceVersion(): String
    fun deviceModel(): String
    fun deviceName(): String
    fun appId(): String
    fun defaultHttpEndpoint(): String
}
