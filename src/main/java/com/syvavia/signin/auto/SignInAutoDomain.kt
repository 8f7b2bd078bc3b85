package com.syvavia.signin.auto

import com.syvavia.core.domain.auth.AuthRegionActiveSet
import com.syvavia.core.domain.auth.AuthStartupParamsSync
import com.syvavia.core.domain.auth.signin.AuthSignInWithCode
import com.syvavia.core.domain.auth.signin.AuthSignInWithTrue

/**
 * The use cases of auto sign-in.
 */
class SignInAutoDomain(
    val authWithCode: AuthSignInWithCode,
    val authWithTrue: AuthSignInWithTrue,
    val setActiveRegionUC: AuthRegionActiveSet,
    val startupParamsSync: AuthStartupParamsSync
)
