/*
 * Dagger module that creates the presenter from the view bound in the component factory, together
 * with the network, auto sign-in and id-token domains.
 */
package com.syvavia.signin.auto

import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.signin.network.NetworkDomain
import dagger.Module
import dagger.Provides
import javax.inject.Inject

@Module
class SignInAutoModule {

    @Provides @Inject
    fun providePresenter(networkDomain: NetworkDomain, domain: SignInAutoDomain,
                         idTokenDomain: IdTokenDomain, view: SignInAutoContract.View): SignInAutoContract.Presenter {
        return SignInAutoPresenter(view, networkDomain,  domain, idTokenDomain)
    }

}
