package com.syvavia.jitsi.di

import com.syvavia.core.domain.auth.idtoken.AuthIdTokenCurrent
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate

/**
 * The use cases of the identity provider's stored id token.
 */
class IdTokenDomain(
    val authIdTokenUpdateUC: AuthIdTokenUpdate,
    val authIdTokenCurrentUC: AuthIdTokenCurrent
)
