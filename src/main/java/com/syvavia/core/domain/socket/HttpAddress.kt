/*
 * Picks the backend to call: the active region's config http, otherwise the given default, both
 * when no region is active (toSingle) and when the active one has a null config or http.
 */
package com.syvavia.core.domain.socket

import com.syvavia.core.domain.auth.AuthDomain
import io.reactivex.Single
import javax.inject.Inject

class HttpAddress @Inject internal constructor(private val authDomain: AuthDomain) {

    /**
     * The active region's backend, else [defaultHttpEndpoint].
     */
    fun execute(defaultHttpEndpoint: String): Single<String> =
        authDomain.regionRepository.active()
            .map { it.config?.http ?: defaultHttpEndpoint }
            .toSingle(defaultHttpEndpoint)
}
