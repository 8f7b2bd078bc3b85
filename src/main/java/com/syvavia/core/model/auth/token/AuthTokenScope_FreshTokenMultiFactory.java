/*
 * Supplies an AuthTokenMultiRepository each time get is called, by taking a database and an HTTP
 * store from their providers and passing them to the scope object's freshTokenMulti method,
 * rejecting a null result.
 */
package com.syvavia.core.model.auth.token;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthTokenScope_FreshTokenMultiFactory implements Factory<AuthTokenMultiRepository> {
  private final AuthTokenScope module;

  private final Provider<AuthTokenDatabase> databaseProvider;

  private final Provider<AuthTokenHttpStore> httpStoreProvider;

  public AuthTokenScope_FreshTokenMultiFactory(AuthTokenScope module,
      Provider<AuthTokenDatabase> databaseProvider,
      Provider<AuthTokenHttpStore> httpStoreProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.httpStoreProvider = httpStoreProvider;
  }

  @Override
  public AuthTokenMultiRepository get() {
    // Both providers are asked again on every call, so whether callers share one repository
    // depends on those providers and the scope method, not on this class.
    return freshTokenMulti(module, databaseProvider.get(), httpStoreProvider.get());
  }

  public static AuthTokenScope_FreshTokenMultiFactory create(AuthTokenScope module,
      Provider<AuthTokenDatabase> databaseProvider,
      Provider<AuthTokenHttpStore> httpStoreProvider) {
    return new AuthTokenScope_FreshTokenMultiFactory(module, databaseProvider, httpStoreProvider);
  }

  public static AuthTokenMultiRepository freshTokenMulti(AuthTokenScope instance,
      AuthTokenDatabase database, AuthTokenHttpStore httpStore) {
    // A null from the scope method becomes a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.freshTokenMulti(database, httpStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
