/*
 * Bundles the seven authentication repositories into one injectable value, so a caller can receive
 * all of them through a single dependency.
 */
package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenRepository
import com.syvavia.core.model.auth.domain.AuthDomainRepository
import com.syvavia.core.model.auth.global.AuthGlobalRepository
import com.syvavia.core.model.auth.idtoken.AuthIdTokenRepository
import com.syvavia.core.model.auth.network.AuthNetworkRepository
import com.syvavia.core.model.auth.region.AuthRegionRepository
import com.syvavia.core.model.auth.token.AuthTokenRepository

import javax.inject.Inject

/**
 * As a data class, equals, hashCode and copy work on these seven repository references, and
 * internal keeps it, and each field, inside its module.
 */
internal data class AuthDomain @Inject constructor(
    internal val tokenRepository: AuthTokenRepository,
    internal val domainRepository: AuthDomainRepository,
    internal val regionRepository: AuthRegionRepository,
    internal val globalRepository: AuthGlobalRepository,
    internal val idTokenRepository: AuthIdTokenRepository,
    internal val amitySCTokenRepository: AuthAmitySCTokenRepository,
    internal val networkRepository: AuthNetworkRepository
)
