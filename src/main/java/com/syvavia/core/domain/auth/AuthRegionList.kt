package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Single
import javax.inject.Inject

class AuthRegionList @Inject internal constructor(private val authDomain: AuthDomain) {

    /**
     * The stored regions, the active one first, then the default one.
     */
    fun execute(): Single<List<AuthRegion>> = authDomain.regionRepository.all()
}
