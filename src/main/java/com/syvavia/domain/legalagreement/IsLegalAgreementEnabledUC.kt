package com.syvavia.domain.legalagreement

import com.syvavia.data.legalagreement.repository.LegalAgreementRepositoryImpl

/**
 * Whether the network asks its users to accept its legal agreement.
 */
class IsLegalAgreementEnabledUC(private val repository: LegalAgreementRepositoryImpl) {
    fun execute(): Boolean = repository.isEnabled()
}
