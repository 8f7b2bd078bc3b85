/*
 * Sets NetworkActivity's viewModel field, either from a Provider through injectMembers or directly
 * through the static injectViewModel, which the component calls.
 */
package com.syvavia.signin.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkActivity_MembersInjector implements MembersInjector<NetworkActivity> {
  private final Provider<NetworkViewModel> viewModelProvider;

  public NetworkActivity_MembersInjector(Provider<NetworkViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NetworkActivity> create(
      Provider<NetworkViewModel> viewModelProvider) {
    return new NetworkActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NetworkActivity instance) {
    // Takes one value from the provider per call. A second call replaces the field with whatever
    // the provider returns next.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so it must stay visible within the package. A null argument is
   * stored as is.
   */
  public static void injectViewModel(NetworkActivity instance, NetworkViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
