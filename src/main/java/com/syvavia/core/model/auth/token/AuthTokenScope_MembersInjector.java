/*
 * Runs a fixed series of calls on an existing AuthTokenScope, feeding each one values taken from
 * its providers. injectMembers calls the scope's database, engine, http, event, preferences and
 * freshTokenMulti methods in that order. Each static helper forwards to one of those methods and
 * returns its result, and injectMembers discards every result. Three separate Application
 * providers are held, one for each method that takes an Application.
 */
package com.syvavia.core.model.auth.token;

import android.app.Application;

import com.syvavia.core.ClientProperties;
import com.syvavia.core.service.room.auth.RoomAuthProduct;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthTokenScope_MembersInjector implements MembersInjector<AuthTokenScope> {
  /**
   * Each of the three Application providers is read only by its own step: database, engine or
   * preferences.
   */
  private final Provider<Application> databaseAppProvider;

  private final Provider<Application> engineAppProvider;

  private final Provider<ClientProperties> propsProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Application> preferencesAppProvider;

  /**
   * This provider and httpStoreProvider feed only the last step, and they are separate from the
   * values that the database and http steps return.
   */
  private final Provider<AuthTokenDatabase> databaseProvider;

  private final Provider<AuthTokenHttpStore> httpStoreProvider;

  public AuthTokenScope_MembersInjector(Provider<Application> databaseAppProvider,
      Provider<Application> engineAppProvider, Provider<ClientProperties> propsProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Application> preferencesAppProvider,
      Provider<AuthTokenDatabase> databaseProvider,
      Provider<AuthTokenHttpStore> httpStoreProvider) {
    this.databaseAppProvider = databaseAppProvider;
    this.engineAppProvider = engineAppProvider;
    this.propsProvider = propsProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesAppProvider = preferencesAppProvider;
    this.databaseProvider = databaseProvider;
    this.httpStoreProvider = httpStoreProvider;
  }

  /**
   * Only stores the seven providers. None of them is read until injectMembers runs.
   */
  public static MembersInjector<AuthTokenScope> create(Provider<Application> databaseAppProvider,
      Provider<Application> engineAppProvider, Provider<ClientProperties> propsProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Application> preferencesAppProvider,
      Provider<AuthTokenDatabase> databaseProvider,
      Provider<AuthTokenHttpStore> httpStoreProvider) {
    return new AuthTokenScope_MembersInjector(databaseAppProvider, engineAppProvider, propsProvider, okHttpClientProvider, preferencesAppProvider, databaseProvider, httpStoreProvider);
  }

  @Override
  public void injectMembers(AuthTokenScope instance) {
    // Every provider is read once per injectMembers call. Calling it twice on one scope runs each
    // scope method again with newly fetched arguments.
    injectDatabase(instance, databaseAppProvider.get());
    injectEngine(instance, engineAppProvider.get());
    injectHttp(instance, propsProvider.get(), okHttpClientProvider.get());
    // event takes no arguments, so no provider backs this step.
    injectEvent(instance);
    injectPreferences(instance, preferencesAppProvider.get());
    // The repository is built from databaseProvider and httpStoreProvider, not from the objects
    // returned by the earlier database and http calls. Those returned objects are dropped.
    injectFreshTokenMulti(instance, databaseProvider.get(), httpStoreProvider.get());
  }

  /**
   * injectMembers ignores the returned value, so any lasting effect of this step lies inside the
   * scope's database method.
   */
  public static AuthTokenDatabase injectDatabase(AuthTokenScope instance, Application app) {
    return instance.database(app);
  }

  public static RoomAuthProduct injectEngine(AuthTokenScope instance, Application app) {
    return instance.engine(app);
  }

  public static AuthTokenHttpStore injectHttp(AuthTokenScope instance, ClientProperties props,
      OkHttpClient okHttpClient) {
    return instance.http(props, okHttpClient);
  }

  public static AuthTokenFirestore injectEvent(AuthTokenScope instance) {
    return instance.event();
  }

  public static AuthTokenPreference injectPreferences(AuthTokenScope instance, Application app) {
    return instance.preferences(app);
  }

  public static AuthTokenMultiRepository injectFreshTokenMulti(AuthTokenScope instance,
      AuthTokenDatabase database, AuthTokenHttpStore http) {
    return instance.freshTokenMulti(database, http);
  }
}
