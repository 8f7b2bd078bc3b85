/*
 * Runs NetworkModule.provideViewModel with a NetworkDomain and an IdTokenDomain drawn from two
 * providers, treating the module itself as the target of injection.
 */
package com.syvavia.signin.network;

import com.syvavia.jitsi.di.IdTokenDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkModule_MembersInjector implements MembersInjector<NetworkModule> {
  private final Provider<NetworkDomain> networkDomainProvider;
  private final Provider<IdTokenDomain> idTokenDomainProvider;

  public NetworkModule_MembersInjector(Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider) {
    this.networkDomainProvider = networkDomainProvider;
    this.idTokenDomainProvider = idTokenDomainProvider;
  }

  public static MembersInjector<NetworkModule> create(
      Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider) {
    return new NetworkModule_MembersInjector(networkDomainProvider, idTokenDomainProvider);
  }

  @Override
  public void injectMembers(NetworkModule instance) {
    // Pulls one value from each provider, network domain first. The view model that comes back is
    // not kept.
    injectProvideViewModel(instance, networkDomainProvider.get(), idTokenDomainProvider.get());
  }

  /**
   * Returns whatever the module returns, with no null check, unlike the static provideViewModel in
   * NetworkModule_ProvideViewModelFactory.
   */
  public static NetworkViewModel injectProvideViewModel(NetworkModule instance,
      NetworkDomain networkDomain, IdTokenDomain idTokenDomain) {
    return instance.provideViewModel(networkDomain, idTokenDomain);
  }
}
