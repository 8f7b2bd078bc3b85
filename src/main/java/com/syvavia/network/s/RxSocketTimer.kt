package com.syvavia.network.s

/**
 * The server's clock, kept as its offset from this device's.
 */
object RxSocketTimer {
    var offset = 0L
        private set

    fun setServerTime(serverTime: Long) {
        offset = serverTime - System.currentTimeMillis()
    }
}
