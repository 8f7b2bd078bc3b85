/*
 * Supplies NetworkViewModel from NetworkModule.provideViewModel in two ways. As a Factory, it
 * pulls both domains from providers on each get. Through the static provideViewModel, the
 * component passes in domains it built itself. Both paths reject a null result.
 */
package com.syvavia.signin.network;

import com.syvavia.jitsi.di.IdTokenDomain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideViewModelFactory implements Factory<NetworkViewModel> {
  private final NetworkModule module;

  private final Provider<NetworkDomain> networkDomainProvider;

  private final Provider<IdTokenDomain> idTokenDomainProvider;

  public NetworkModule_ProvideViewModelFactory(NetworkModule module,
      Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider) {
    this.module = module;
    this.networkDomainProvider = networkDomainProvider;
    this.idTokenDomainProvider = idTokenDomainProvider;
  }

  @Override
  public NetworkViewModel get() {
    // Each get asks both providers again, so calls share domain objects only if the providers
    // return shared ones.
    return provideViewModel(module, networkDomainProvider.get(), idTokenDomainProvider.get());
  }

  public static NetworkModule_ProvideViewModelFactory create(NetworkModule module,
      Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider) {
    return new NetworkModule_ProvideViewModelFactory(module, networkDomainProvider, idTokenDomainProvider);
  }

  public static NetworkViewModel provideViewModel(NetworkModule instance,
      NetworkDomain networkDomain, IdTokenDomain idTokenDomain) {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of handing null to the activity.
    return Preconditions.checkNotNull(instance.provideViewModel(networkDomain, idTokenDomain), "Cannot return null from a non-@Nullable @Provides method");
  }
}
