/*
 * Implements Dagger's MembersInjector for SignInAutoModule by feeding four provider values into
 * the module's providePresenter method. The constructor and create only store the providers.
 * injectMembers resolves all four on each call and passes them to the static
 * injectProvidePresenter.
 */
package com.syvavia.signin.auto;

import com.syvavia.jitsi.di.IdTokenDomain;
import com.syvavia.signin.network.NetworkDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInAutoModule_MembersInjector implements MembersInjector<SignInAutoModule> {
  private final Provider<NetworkDomain> networkDomainProvider;

  private final Provider<SignInAutoDomain> domainProvider;

  private final Provider<IdTokenDomain> idTokenDomainProvider;

  private final Provider<SignInAutoContract.View> viewProvider;

  public SignInAutoModule_MembersInjector(Provider<NetworkDomain> networkDomainProvider,
      Provider<SignInAutoDomain> domainProvider, Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SignInAutoContract.View> viewProvider) {
    this.networkDomainProvider = networkDomainProvider;
    this.domainProvider = domainProvider;
    this.idTokenDomainProvider = idTokenDomainProvider;
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<SignInAutoModule> create(
      Provider<NetworkDomain> networkDomainProvider, Provider<SignInAutoDomain> domainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SignInAutoContract.View> viewProvider) {
    return new SignInAutoModule_MembersInjector(networkDomainProvider, domainProvider, idTokenDomainProvider, viewProvider);
  }

  @Override
  public void injectMembers(SignInAutoModule instance) {
    // Providers are resolved in the order network domain, sign-in domain, id-token domain, view,
    // and the presenter returned is discarded.
    injectProvidePresenter(instance, networkDomainProvider.get(), domainProvider.get(), idTokenDomainProvider.get(), viewProvider.get());
  }

  public static SignInAutoContract.Presenter injectProvidePresenter(SignInAutoModule instance,
      NetworkDomain networkDomain, SignInAutoDomain domain, IdTokenDomain idTokenDomain,
      SignInAutoContract.View view) {
    // Unlike SignInAutoModule_ProvidePresenterFactory.providePresenter, this passes the result
    // through without a null check.
    return instance.providePresenter(networkDomain, domain, idTokenDomain, view);
  }
}
