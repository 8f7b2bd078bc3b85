/*
 * Network count at which checkNetworkLimit reports the limit as reached.
 */
package com.syvavia.signin.network

const val NETWORK_LIMIT = 4
