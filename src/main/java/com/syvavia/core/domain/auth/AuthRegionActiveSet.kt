/*
 * Passes the chosen region id to AuthDomain's region repository and returns its Completable
 * unchanged.
 */
package com.syvavia.core.domain.auth

import io.reactivex.Completable
import javax.inject.Inject

class AuthRegionActiveSet @Inject internal constructor(private val authDomain: AuthDomain) {

    /**
     * Makes [regionId] the only active region.
     */
    fun execute(regionId: String): Completable = authDomain.regionRepository.setActive(regionId)
}
