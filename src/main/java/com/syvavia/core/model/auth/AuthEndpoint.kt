/*
 * Names the relative HTTP paths for authentication, network listing and network selection
 * requests, and fullAddress joins one to a base endpoint.
 */
package com.syvavia.core.model.auth

import com.syvavia.service.socket.model.SocketAction

enum class AuthEndpoint(override val endpoint: String) : SocketAction {
    TOKEN_EXCHANGE("api/v1/auth/token/"),
    MULTI_TOKEN_EXCHANGE("api/v1/auth/multiple-network/token/"),
    WITH_CODE("api/v1/auth/authorize/"),
    WITH_CREDENTIALS("api/v1/auth/login/"),
    WITH_GOOGLE("api/v1/connect/google/"),
    WITH_TRUE("api/v1/auth/multiple-network/idp/"),
    WITH_ONE_LOGIN("api/v1/auth/token/onelogin/"),
    WITH_SAML("sso/saml/authorise"),
    FETCH_AMITY_SC_TOKEN("api/v1/upstra/token/"),
    FETCH_NETWORKS("api/v4/networks"),
    SELECT_NETWORK("api/v1/auth/multiple-network/select-network/");

    /**
     * Puts exactly one slash between the parts, so a base of "host" with FETCH_NETWORKS gives
     * "host/api/v4/networks".
     */
    fun fullAddress(httpEndpoint: String): String {
        return "$httpEndpoint/$endpoint"
    }
}
