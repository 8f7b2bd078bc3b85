/*
 * Fills PublicNetworkActivity's viewModel and switchNetwork fields, either from two providers in
 * injectMembers or through the static setters that the component calls.
 */
package com.syvavia.signin.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicNetworkActivity_MembersInjector implements MembersInjector<PublicNetworkActivity> {
  private final Provider<NetworkViewModel> viewModelProvider;

  private final Provider<SwitchNetworkBottomSheetViewModel> switchNetworkProvider;

  public PublicNetworkActivity_MembersInjector(Provider<NetworkViewModel> viewModelProvider,
      Provider<SwitchNetworkBottomSheetViewModel> switchNetworkProvider) {
    this.viewModelProvider = viewModelProvider;
    this.switchNetworkProvider = switchNetworkProvider;
  }

  public static MembersInjector<PublicNetworkActivity> create(
      Provider<NetworkViewModel> viewModelProvider,
      Provider<SwitchNetworkBottomSheetViewModel> switchNetworkProvider) {
    return new PublicNetworkActivity_MembersInjector(viewModelProvider, switchNetworkProvider);
  }

  @Override
  public void injectMembers(PublicNetworkActivity instance) {
    // The view model is set first, then the switch-network model. Each provider is asked once per
    // call.
    injectViewModel(instance, viewModelProvider.get());
    injectSwitchNetwork(instance, switchNetworkProvider.get());
  }

  public static void injectViewModel(PublicNetworkActivity instance, NetworkViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * Writes the field directly with no check, so a null argument is stored as is.
   */
  public static void injectSwitchNetwork(PublicNetworkActivity instance,
      SwitchNetworkBottomSheetViewModel switchNetwork) {
    instance.switchNetwork = switchNetwork;
  }
}
