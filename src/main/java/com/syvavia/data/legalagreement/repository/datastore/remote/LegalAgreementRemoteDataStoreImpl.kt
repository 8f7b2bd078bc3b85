package com.syvavia.data.legalagreement.repository.datastore.remote

/**
 * The backend's side of the legal agreement; the network's configuration brings what is read of it.
 */
class LegalAgreementRemoteDataStoreImpl
