package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.AuthGlobalConfig
import io.reactivex.Maybe
import javax.inject.Inject

class AuthGlobalConfigCurrent @Inject internal constructor(private val authDomain: AuthDomain) {

    /**
     * Empty until the startup data has been stored.
     */
    fun execute(): Maybe<AuthGlobalConfig> = authDomain.globalRepository.current()
}
