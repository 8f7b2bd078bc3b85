/*
 * Dagger module with no bindings of its own; it includes seven scope modules, from AuthTokenScope
 * to AuthNetworkScope, so a component including AuthModule gets every binding they provide.
 */
package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenScope
import com.syvavia.core.model.auth.domain.AuthDomainScope
import com.syvavia.core.model.auth.global.AuthGlobalScope
import com.syvavia.core.model.auth.idtoken.AuthIdTokenScope
import com.syvavia.core.model.auth.network.AuthNetworkScope
import com.syvavia.core.model.auth.region.AuthRegionScope
import com.syvavia.core.model.auth.token.AuthTokenScope
import dagger.Module

@Module(
    includes = [
        AuthTokenScope::class,
        AuthDomainScope::class,
        AuthRegionScope::class,
        AuthGlobalScope::class,
        AuthIdTokenScope::class,
        AuthAmitySCTokenScope::class,
        AuthNetworkScope::class
    ]
)
class AuthModule
