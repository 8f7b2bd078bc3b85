/*
 * Injected holder that gives account use cases their shared AccountRepository.
 */
package com.syvavia.core.domain.account

import com.syvavia.core.model.account.AccountRepository
import javax.inject.Inject

class AccountDomain @Inject constructor(val repository: AccountRepository)
