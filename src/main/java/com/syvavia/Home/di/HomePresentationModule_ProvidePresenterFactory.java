/*
 * Builds a HomeActivityContract.Presenter on demand by taking fresh values from seven providers
 * and passing them to providePresenter on one module instance. Each get() call queries every
 * provider again and calls the module again, and nothing here caches the result. The module is
 * held directly rather than through a provider, so every presenter comes from the same module
 * object. A null presenter from the module is rejected with a NullPointerException rather than
 * returned.
 */
package com.syvavia.Home.di;

import com.syvavia.Home.HomeActivityContract;
import com.syvavia.Home.dataprocessor.ConnectionDataProcessor;
import com.syvavia.Home.firstconnectionrequestmaker.FirstConnectionRequestMaker;
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread;
import com.syvavia.jitsi.di.IdTokenDomain;
import com.syvavia.signin.network.NetworkDomain;
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class HomePresentationModule_ProvidePresenterFactory implements Factory<HomeActivityContract.Presenter> {
  /**
   * This is fixed at construction and used for every presenter that get() builds.
   */
  private final HomePresentationModule module;

  private final Provider<HomeActivityContract.View> viewProvider;

  private final Provider<List<FirstConnectionRequestMaker>> requestMakersProvider;

  private final Provider<List<ConnectionDataProcessor>> dataProcessorsProvider;

  private final Provider<CheckIONotificationsHasUnread> checkIOHasUnreadProvider;

  private final Provider<NetworkDomain> networkDomainProvider;

  private final Provider<IdTokenDomain> idTokenDomainProvider;

  private final Provider<SwitchNetworkBottomSheetViewModel> switchNetworkViewModelProvider;

  /**
   * The constructor only stores its arguments and resolves no provider, so construction is cheap
   * and any failure shows up later, in get().
   */
  public HomePresentationModule_ProvidePresenterFactory(HomePresentationModule module,
      Provider<HomeActivityContract.View> viewProvider,
      Provider<List<FirstConnectionRequestMaker>> requestMakersProvider,
      Provider<List<ConnectionDataProcessor>> dataProcessorsProvider,
      Provider<CheckIONotificationsHasUnread> checkIOHasUnreadProvider,
      Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SwitchNetworkBottomSheetViewModel> switchNetworkViewModelProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.requestMakersProvider = requestMakersProvider;
    this.dataProcessorsProvider = dataProcessorsProvider;
    this.checkIOHasUnreadProvider = checkIOHasUnreadProvider;
    this.networkDomainProvider = networkDomainProvider;
    this.idTokenDomainProvider = idTokenDomainProvider;
    this.switchNetworkViewModelProvider = switchNetworkViewModelProvider;
  }

  @Override
  public HomeActivityContract.Presenter get() {
    // The arguments are evaluated left to right, so the providers are queried in this order. A
    // provider that throws stops the call before the module is reached.
    return providePresenter(module, viewProvider.get(), requestMakersProvider.get(), dataProcessorsProvider.get(), checkIOHasUnreadProvider.get(), networkDomainProvider.get(), idTokenDomainProvider.get(), switchNetworkViewModelProvider.get());
  }

  /**
   * Does the same as the constructor.
   */
  public static HomePresentationModule_ProvidePresenterFactory create(HomePresentationModule module,
      Provider<HomeActivityContract.View> viewProvider,
      Provider<List<FirstConnectionRequestMaker>> requestMakersProvider,
      Provider<List<ConnectionDataProcessor>> dataProcessorsProvider,
      Provider<CheckIONotificationsHasUnread> checkIOHasUnreadProvider,
      Provider<NetworkDomain> networkDomainProvider,
      Provider<IdTokenDomain> idTokenDomainProvider,
      Provider<SwitchNetworkBottomSheetViewModel> switchNetworkViewModelProvider) {
    return new HomePresentationModule_ProvidePresenterFactory(module, viewProvider, requestMakersProvider, dataProcessorsProvider, checkIOHasUnreadProvider, networkDomainProvider, idTokenDomainProvider, switchNetworkViewModelProvider);
  }

  /**
   * Being static, this can be called with values the caller already has, skipping the providers,
   * and it still applies the null check.
   */
  public static HomeActivityContract.Presenter providePresenter(HomePresentationModule instance,
      HomeActivityContract.View view, List<FirstConnectionRequestMaker> requestMakers,
      List<ConnectionDataProcessor> dataProcessors, CheckIONotificationsHasUnread checkIOHasUnread,
      NetworkDomain networkDomain, IdTokenDomain idTokenDomain,
      SwitchNetworkBottomSheetViewModel switchNetworkViewModel) {
    // checkNotNull returns the module's presenter unchanged when it is non-null, and otherwise
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePresenter(view, requestMakers, dataProcessors, checkIOHasUnread, networkDomain, idTokenDomain, switchNetworkViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
