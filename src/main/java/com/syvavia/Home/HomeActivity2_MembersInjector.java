/*
 * A Dagger members injector for HomeActivity2: the constructor or create keeps a presenter
 * provider, and each injectMembers call asks that provider for a presenter and passes it to the
 * static injectPresenter, which can also be called directly with any presenter.
 */
package com.syvavia.Home;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets HomeActivity2.presenter. The field is assigned from this class, so it cannot be private.
 */
public final class HomeActivity2_MembersInjector implements MembersInjector<HomeActivity2> {
  private final Provider<HomeActivityContract.Presenter> presenterProvider;

  public HomeActivity2_MembersInjector(Provider<HomeActivityContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity2> create(Provider<HomeActivityContract.Presenter> presenterProvider) {
    return new HomeActivity2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HomeActivity2 instance, HomeActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
