package com.syvavia.service.mqtt

/**
 * An event the backend pushes by name.
 */
interface MQTTAction {
    val endpoint: String
}
