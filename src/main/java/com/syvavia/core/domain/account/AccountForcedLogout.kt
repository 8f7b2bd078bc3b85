/*
 * Listens for the repository's forced-logout signal for this device, drops false values, and runs
 * the logout for each true one.
 */
package com.syvavia.core.domain.account

import com.syvavia.common.api.Logger
import com.syvavia.core.ClientProperties

import io.reactivex.Flowable

import javax.inject.Inject

class AccountForcedLogout @Inject constructor(
    private val accountDomain: AccountDomain,
    private val accountLogout: AccountLogout
) {

    fun execute(
        logger: Logger,
        isMultipleNetwork: Boolean,
        clientProperties: ClientProperties
    ): Flowable<Any> {
        return accountDomain.repository.onForcedLogout(clientProperties.deviceId())
            .filter { it }
            .flatMap {
                // The placeholder item is emitted only after the logout finishes.
                accountLogout.execute(logger, isMultipleNetwork)
                    .andThen(Flowable.just(Any()))
            }
    }
}
