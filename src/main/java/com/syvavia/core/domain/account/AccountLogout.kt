package com.syvavia.core.domain.account

import com.syvavia.common.api.Logger
import io.reactivex.Completable
import javax.inject.Inject

class AccountLogout @Inject constructor(private val accountDomain: AccountDomain) {

    /**
     * Ends this device's session on the backend, then erases the stored account.
     */
    fun execute(logger: Logger, isMultipleNetwork: Boolean): Completable =
        accountDomain.repository.logout(isMultipleNetwork)
            .doOnComplete { logger.log("Logged out of the backend") }
            .andThen(accountDomain.repository.erase())
}
