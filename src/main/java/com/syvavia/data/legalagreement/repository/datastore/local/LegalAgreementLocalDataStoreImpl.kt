package com.syvavia.data.legalagreement.repository.datastore.local

import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature

/**
 * What the network's stored configuration says of the legal agreement.
 */
class LegalAgreementLocalDataStoreImpl {
    fun isEnabled(): Boolean = EkoConfig().getFeatureConfig(EkoFeature.LEGAL_AGREEMENT).isEnabled(false)
}
