/*
 * Injects the auto sign-in activity's presenter: injectMembers asks the provider for one and
 * assigns it through injectPresenter, which callers may also use directly.
 */
package com.syvavia.signin.auto;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SignInAutoActivity.presenter. The field is assigned from this class, so it cannot be private.
 */
public final class SignInAutoActivity_MembersInjector implements MembersInjector<SignInAutoActivity> {
  private final Provider<SignInAutoContract.Presenter> presenterProvider;

  public SignInAutoActivity_MembersInjector(Provider<SignInAutoContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignInAutoActivity> create(
      Provider<SignInAutoContract.Presenter> presenterProvider) {
    return new SignInAutoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignInAutoActivity instance) {
    // A fresh get() per injection; whether each call returns the same presenter depends on how the
    // provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignInAutoActivity instance, SignInAutoContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
