package com.syvavia.config

/**
 * Features that the network's configuration turns on or off.
 */
enum class EkoFeature {
    SHARE_OUT,
    LEGAL_AGREEMENT
}
