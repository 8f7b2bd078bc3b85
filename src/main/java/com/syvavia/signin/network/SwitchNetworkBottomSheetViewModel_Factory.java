/*
 * Creates a SwitchNetworkBottomSheetViewModel from an AuthTokenPreference. The preference is
 * either fetched from a provider by get or passed straight to newInstance.
 */
package com.syvavia.signin.network;

import com.syvavia.core.model.auth.token.AuthTokenPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchNetworkBottomSheetViewModel_Factory implements Factory<SwitchNetworkBottomSheetViewModel> {
  private final Provider<AuthTokenPreference> preferenceProvider;

  public SwitchNetworkBottomSheetViewModel_Factory(
      Provider<AuthTokenPreference> preferenceProvider) {
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public SwitchNetworkBottomSheetViewModel get() {
    // Each get asks the provider again and builds a new view model, so no two calls return the
    // same object.
    return newInstance(preferenceProvider.get());
  }

  public static SwitchNetworkBottomSheetViewModel_Factory create(
      Provider<AuthTokenPreference> preferenceProvider) {
    return new SwitchNetworkBottomSheetViewModel_Factory(preferenceProvider);
  }

  /**
   * The component builds this view model with its own constructor call rather than going through
   * this method.
   */
  public static SwitchNetworkBottomSheetViewModel newInstance(AuthTokenPreference preference) {
    return new SwitchNetworkBottomSheetViewModel(preference);
  }
}
