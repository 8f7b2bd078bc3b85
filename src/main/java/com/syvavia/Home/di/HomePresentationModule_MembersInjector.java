/*
 * Supplies a HomePresentationModule with its dependencies by calling two of the module's own
 * methods with values drawn from eight providers. injectMembers first passes the check-in settings
 * request maker to provideRequestMakers, then passes seven more values to providePresenter.
 * Neither result is kept here: both calls are made only for their effect on the module. The list
 * of request makers given to providePresenter comes from its own provider, not from what
 * provideRequestMakers returned. The static inject methods let other code make the same two calls
 * with values it already holds.
 */
package com.syvavia.Home.di;

import com.syvavia.Home.HomeActivityContract;
import com.syvavia.Home.dataprocessor.ConnectionDataProcessor;
import com.syvavia.Home.firstconnectionrequestmaker.FirstConnectionRequestMaker;
import com.syvavia.Home.firstconnectionrequestmaker.SyncCheckInSettingsRequestMaker;
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread;
import com.syvavia.jitsi.di.IdTokenDomain;
import com.syvavia.signin.network.NetworkDomain;
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class HomePresentationModule_MembersInjector implements MembersInjector<HomePresentationModule> {
  private final Provider<SyncCheckInSettingsRequestMaker> checkInSettingsMakerProvider;

  private final Provider<HomeActivityContract.View> viewProvider;

  /**
   * Supplies the request maker list for providePresenter; it is separate from the list that
   * provideRequestMakers builds.
   */
  private final Provider<List<FirstConnectionRequestMaker>> requestMakersProvider;

  private final Provider<List<ConnectionDataProcessor>> dataProcessorsProvider;

  private final Provider<CheckIONotificationsHasUnread> checkIOHasUnreadProvider;

  private final Provider<NetworkDomain> networkDomainProvider;

  private final Provider<IdTokenDomain> idTokenDomainProvider;

  private final Provider<SwitchNetworkBottomSheetViewModel> switchNetworkViewModelProvider;

  /**
   * The constructor only stores the providers and calls get() on none of them, so nothing is
   * resolved until injectMembers runs.
   */
  public HomePresentationModule_MembersInjector(
      Provider<SyncCheckInSettingsRequestMaker> checkInSettingsMakerProvider,
      Provider<HomeActivityContract.View> viewProvider,
      Provider<List<FirstConnectionRequestMaker>> requestMakersProvider,
      Provider<List<ConnectionDataProcessor>> dataProcessorsProvider,
      Provider<CheckIONotificationsHasUnread> checkIOHasUnreadProvider,
      Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SwitchNetworkBottomSheetViewModel> switchNetworkViewModelProvider) {
    this.checkInSettingsMakerProvider = checkInSettingsMakerProvider;
    this.viewProvider = viewProvider;
    this.requestMakersProvider = requestMakersProvider;
    this.dataProcessorsProvider = dataProcessorsProvider;
    this.checkIOHasUnreadProvider = checkIOHasUnreadProvider;
    this.networkDomainProvider = networkDomainProvider;
    this.idTokenDomainProvider = idTokenDomainProvider;
    this.switchNetworkViewModelProvider = switchNetworkViewModelProvider;
  }

  /**
   * Does the same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<HomePresentationModule> create(
      Provider<SyncCheckInSettingsRequestMaker> checkInSettingsMakerProvider,
      Provider<HomeActivityContract.View> viewProvider,
      Provider<List<FirstConnectionRequestMaker>> requestMakersProvider,
      Provider<List<ConnectionDataProcessor>> dataProcessorsProvider,
      Provider<CheckIONotificationsHasUnread> checkIOHasUnreadProvider,
      Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SwitchNetworkBottomSheetViewModel> switchNetworkViewModelProvider) {
    return new HomePresentationModule_MembersInjector(checkInSettingsMakerProvider, viewProvider, requestMakersProvider, dataProcessorsProvider, checkIOHasUnreadProvider, networkDomainProvider, idTokenDomainProvider, switchNetworkViewModelProvider);
  }

  @Override
  public void injectMembers(HomePresentationModule instance) {
    // This call comes first, so the module receives the check-in settings maker before
    // providePresenter is called on it.
    injectProvideRequestMakers(instance, checkInSettingsMakerProvider.get());
    // Java evaluates arguments left to right, so the providers are queried in this order. If one
    // throws, the later ones are not queried and providePresenter is not called. The presenter
    // that comes back is discarded.
    injectProvidePresenter(instance, viewProvider.get(), requestMakersProvider.get(), dataProcessorsProvider.get(), checkIOHasUnreadProvider.get(), networkDomainProvider.get(), idTokenDomainProvider.get(), switchNetworkViewModelProvider.get());
  }

  /**
   * Returns whatever the module returns, with no null check, unlike the presenter factory's
   * providePresenter.
   */
  public static List<FirstConnectionRequestMaker> injectProvideRequestMakers(
      HomePresentationModule instance, SyncCheckInSettingsRequestMaker checkInSettingsMaker) {
    return instance.provideRequestMakers(checkInSettingsMaker);
  }

  /**
   * The module is called with the given values as they are, with no provider lookup, so tests or
   * other code can drive it directly.
   */
  public static HomeActivityContract.Presenter injectProvidePresenter(HomePresentationModule instance,
      HomeActivityContract.View view,
      List<FirstConnectionRequestMaker> requestMakers,
      List<ConnectionDataProcessor> dataProcessors,
      CheckIONotificationsHasUnread checkIOHasUnread,
      NetworkDomain networkDomain, IdTokenDomain idTokenDomain,
      SwitchNetworkBottomSheetViewModel switchNetworkViewModel) {
    return instance.providePresenter(view, requestMakers, dataProcessors, checkIOHasUnread, networkDomain, idTokenDomain, switchNetworkViewModel);
  }
}
