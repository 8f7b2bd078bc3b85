package com.syvavia.Home.dataprocessor

import org.json.JSONObject

/**
 * Takes its part of the socket's first message after a connect.
 */
interface ConnectionDataProcessor {
    fun shouldProcessConnectionData(): Boolean
    fun processConnectionData(data: JSONObject)
}
