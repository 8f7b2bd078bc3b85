package com.syvavia.core.model.auth

/**
 * A region's backend addresses.
 */
class AuthConfig(var http: String? = null, var km: String? = null, var register: String? = null)
