package com.syvavia.signin.network

import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.network.AuthNetworkGet

/**
 * The use cases of the network screens.
 */
class NetworkDomain(
    val fetchNetworks: AuthNetworkGet,
    val isAuthenticated: AuthIsAuthenticated
)
