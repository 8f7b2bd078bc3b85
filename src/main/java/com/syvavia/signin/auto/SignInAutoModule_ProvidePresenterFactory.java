/*
 * Adapts SignInAutoModule.providePresenter to Dagger's Factory interface for the presenter. The
 * instance form stores the module and four providers, and on each get it resolves all four and
 * calls the static providePresenter. DaggerSignInAutoComponent calls that static form directly,
 * with values it has already built.
 */
package com.syvavia.signin.auto;

import com.syvavia.jitsi.di.IdTokenDomain;
import com.syvavia.signin.network.NetworkDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignInAutoModule_ProvidePresenterFactory implements Factory<SignInAutoContract.Presenter> {
  private final SignInAutoModule module;

  private final Provider<NetworkDomain> networkDomainProvider;

  private final Provider<SignInAutoDomain> domainProvider;

  private final Provider<IdTokenDomain> idTokenDomainProvider;

  private final Provider<SignInAutoContract.View> viewProvider;

  public SignInAutoModule_ProvidePresenterFactory(SignInAutoModule module,
      Provider<NetworkDomain> networkDomainProvider, Provider<SignInAutoDomain> domainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SignInAutoContract.View> viewProvider) {
    this.module = module;
    this.networkDomainProvider = networkDomainProvider;
    this.domainProvider = domainProvider;
    this.idTokenDomainProvider = idTokenDomainProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SignInAutoContract.Presenter get() {
    // Nothing is cached: every get resolves each provider again and asks the module for a new
    // presenter.
    return providePresenter(module, networkDomainProvider.get(), domainProvider.get(), idTokenDomainProvider.get(), viewProvider.get());
  }

  public static SignInAutoModule_ProvidePresenterFactory create(SignInAutoModule module,
      Provider<NetworkDomain> networkDomainProvider, Provider<SignInAutoDomain> domainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SignInAutoContract.View> viewProvider) {
    return new SignInAutoModule_ProvidePresenterFactory(module, networkDomainProvider, domainProvider, idTokenDomainProvider, viewProvider);
  }

  public static SignInAutoContract.Presenter providePresenter(SignInAutoModule instance,
      NetworkDomain networkDomain, SignInAutoDomain domain, IdTokenDomain idTokenDomain,
      SignInAutoContract.View view) {
    // A null from the module raises a NullPointerException with this message, so callers such as
    // getPresenter never receive null.
    return Preconditions.checkNotNull(instance.providePresenter(networkDomain, domain, idTokenDomain, view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
