/*
 * Answers whether the legal agreement is enabled, holding both the local and the remote data
 * store.
 */
package com.syvavia.data.legalagreement.repository

import com.syvavia.data.legalagreement.repository.datastore.local.LegalAgreementLocalDataStoreImpl
import com.syvavia.data.legalagreement.repository.datastore.remote.LegalAgreementRemoteDataStoreImpl

class LegalAgreementRepositoryImpl(
    private val local: LegalAgreementLocalDataStoreImpl,
    private val remote: LegalAgreementRemoteDataStoreImpl
) {
    /**
     * Answered by the local store alone.
     */
    fun isEnabled(): Boolean = local.isEnabled()
}
