/*
 * Dagger module that builds NetworkViewModel from the NetworkDomain and IdTokenDomain in the
 * graph. The method has no scope, so each injection gets a new view model.
 */
package com.syvavia.signin.network

import com.syvavia.jitsi.di.IdTokenDomain
import dagger.Module
import dagger.Provides
import javax.inject.Inject

@Module
class NetworkModule {
    @Provides
    @Inject
    fun provideViewModel(
        networkDomain: NetworkDomain,
        idTokenDomain: IdTokenDomain
    ) : NetworkViewModel {
        return NetworkViewModel(networkDomain, idTokenDomain)
    }
}
