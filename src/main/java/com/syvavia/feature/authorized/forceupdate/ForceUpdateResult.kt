package com.syvavia.feature.authorized.forceupdate

/**
 * The server's upgrade info ("upgradeInfo" of the socket's first message); [NO_UPDATE] when it sends none.
 */
class ForceUpdateResult {
    companion object {
        @JvmField
        val NO_UPDATE = ForceUpdateResult()
    }
}
