/*
 * Builds the objects behind the network sign-in screens and injects them into NetworkActivity and
 * PublicNetworkActivity. Factory.create takes the application, the client properties and the
 * OkHttpClient, adds fresh scope objects and a NetworkModule, and stores them all in final fields
 * that every getter reads. Each getter builds its object on the spot from the getters below it.
 * Data flows from per-area databases and HTTP stores, through repositories, into AuthDomain, then
 * into the use-case objects and the two domain wrappers, and finally into the view models. Nothing
 * is cached, so every inject call rebuilds the whole chain.
 */
package com.syvavia.signin.network;

import android.app.Application;

import com.syvavia.core.ClientProperties;
import com.syvavia.core.domain.auth.AuthDomain;
import com.syvavia.core.domain.auth.AuthIsAuthenticated;
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenCurrent;
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate;
import com.syvavia.core.domain.auth.network.AuthNetworkGet;
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenDatabase;
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenHttpStore;
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenRepository;
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenScope;
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenScope_DatabaseFactory;
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenScope_HttpFactory;
import com.syvavia.core.model.auth.domain.AuthDomainDatabase;
import com.syvavia.core.model.auth.domain.AuthDomainRepository;
import com.syvavia.core.model.auth.domain.AuthDomainScope;
import com.syvavia.core.model.auth.domain.AuthDomainScope_DatabaseFactory;
import com.syvavia.core.model.auth.global.AuthGlobalDatabase;
import com.syvavia.core.model.auth.global.AuthGlobalRepository;
import com.syvavia.core.model.auth.global.AuthGlobalScope;
import com.syvavia.core.model.auth.global.AuthGlobalScope_DatabaseFactory;
import com.syvavia.core.model.auth.idtoken.AuthIdTokenDatabase;
import com.syvavia.core.model.auth.idtoken.AuthIdTokenRepository;
import com.syvavia.core.model.auth.idtoken.AuthIdTokenScope;
import com.syvavia.core.model.auth.idtoken.AuthIdTokenScope_DatabaseFactory;
import com.syvavia.core.model.auth.network.AuthNetworkDatabase;
import com.syvavia.core.model.auth.network.AuthNetworkHttpStore;
import com.syvavia.core.model.auth.network.AuthNetworkRepository;
import com.syvavia.core.model.auth.network.AuthNetworkScope;
import com.syvavia.core.model.auth.network.AuthNetworkScope_DatabaseFactory;
import com.syvavia.core.model.auth.network.AuthNetworkScope_HttpFactory;
import com.syvavia.core.model.auth.region.AuthRegionDatabase;
import com.syvavia.core.model.auth.region.AuthRegionRepository;
import com.syvavia.core.model.auth.region.AuthRegionScope;
import com.syvavia.core.model.auth.region.AuthRegionScope_DatabaseFactory;
import com.syvavia.core.model.auth.token.AuthTokenDatabase;
import com.syvavia.core.model.auth.token.AuthTokenHttpStore;
import com.syvavia.core.model.auth.token.AuthTokenMultiRepository;
import com.syvavia.core.model.auth.token.AuthTokenPreference;
import com.syvavia.core.model.auth.token.AuthTokenRepository;
import com.syvavia.core.model.auth.token.AuthTokenScope;
import com.syvavia.core.model.auth.token.AuthTokenScope_DatabaseFactory;
import com.syvavia.core.model.auth.token.AuthTokenScope_EngineFactory;
import com.syvavia.core.model.auth.token.AuthTokenScope_EventFactory;
import com.syvavia.core.model.auth.token.AuthTokenScope_FreshTokenMultiFactory;
import com.syvavia.core.model.auth.token.AuthTokenScope_HttpFactory;
import com.syvavia.core.model.auth.token.AuthTokenScope_PreferencesFactory;
import com.syvavia.core.service.room.auth.RoomAuthProduct;
import com.syvavia.jitsi.di.IdTokenDomain;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DaggerNetworkComponent implements NetworkComponent {
  /**
   * Each scope object is created once per component in Factory.create and passed to every factory
   * call for its area, so all objects this component builds share the same scope instances.
   */
  private final AuthTokenScope authTokenScope;

  /**
   * The properties and OkHttpClient are used only by the three HTTP store factories: token,
   * AmitySC token and network.
   */
  private final ClientProperties properties;

  /**
   * The application goes to every database factory and to the token engine and preferences
   * factories.
   */
  private final Application application;

  private final OkHttpClient okHttpClient;

  private final AuthDomainScope authDomainScope;

  private final AuthRegionScope authRegionScope;

  private final AuthGlobalScope authGlobalScope;

  private final AuthIdTokenScope authIdTokenScope;

  private final AuthAmitySCTokenScope authAmitySCTokenScope;

  private final AuthNetworkScope authNetworkScope;

  /**
   * Used only to build NetworkViewModel through the static provideViewModel helper.
   */
  private final NetworkModule networkModule;

  /**
   * Only Factory.create calls this constructor, and it has already null-checked the application,
   * properties and client.
   */
  private DaggerNetworkComponent(
      AuthTokenScope authTokenScopeParam,
      AuthDomainScope authDomainScopeParam,
      AuthRegionScope authRegionScopeParam,
      AuthGlobalScope authGlobalScopeParam,
      AuthIdTokenScope authIdTokenScopeParam,
      AuthAmitySCTokenScope authAmitySCTokenScopeParam,
      AuthNetworkScope authNetworkScopeParam,
      NetworkModule networkModuleParam,
      Application applicationParam,
      ClientProperties propertiesParam,
      OkHttpClient okHttpClientParam) {
    this.application = applicationParam;
    this.authTokenScope = authTokenScopeParam;
    this.properties = propertiesParam;
    this.okHttpClient = okHttpClientParam;
    this.authDomainScope = authDomainScopeParam;
    this.authRegionScope = authRegionScopeParam;
    this.authGlobalScope = authGlobalScopeParam;
    this.authIdTokenScope = authIdTokenScopeParam;
    this.authAmitySCTokenScope = authAmitySCTokenScopeParam;
    this.authNetworkScope = authNetworkScopeParam;
    this.networkModule = networkModuleParam;
  }

  /**
   * Each Factory returned here makes a separate component on every create call, and each component
   * gets its own scope objects.
   */
  public static NetworkComponent.Factory factory() {
    return new Factory();
  }

  /**
   * The database factory is called again on every call. getAuthTokenRepository reaches this method
   * twice, once directly and once through getAuthTokenMultiRepository, and nothing here stores the
   * result.
   */
  private AuthTokenDatabase getAuthTokenDatabase() {
    return AuthTokenScope_DatabaseFactory.database(authTokenScope, application);
  }

  private RoomAuthProduct getRoomAuthProduct() {
    return AuthTokenScope_EngineFactory.engine(authTokenScope, application);
  }

  /**
   * Like the database getter, this is called twice per token repository, and each call goes back
   * to the factory.
   */
  private AuthTokenHttpStore getAuthTokenHttpStore() {
    return AuthTokenScope_HttpFactory.http(authTokenScope, properties, okHttpClient);
  }

  private AuthTokenPreference getAuthTokenPreference() {
    return AuthTokenScope_PreferencesFactory.preferences(authTokenScope, application);
  }

  /**
   * Combines the token database and the token HTTP store. Each one comes from its own fresh getter
   * call.
   */
  private AuthTokenMultiRepository getAuthTokenMultiRepository() {
    return AuthTokenScope_FreshTokenMultiFactory.freshTokenMulti(authTokenScope, getAuthTokenDatabase(), getAuthTokenHttpStore());
  }

  /**
   * Takes six collaborators. The event source comes from the scope alone, and every other argument
   * comes from a getter call.
   */
  private AuthTokenRepository getAuthTokenRepository() {
    return new AuthTokenRepository(getAuthTokenDatabase(), getRoomAuthProduct(), getAuthTokenHttpStore(), AuthTokenScope_EventFactory.event(authTokenScope), getAuthTokenPreference(), getAuthTokenMultiRepository());
  }

  private AuthDomainDatabase getAuthDomainDatabase() {
    return AuthDomainScope_DatabaseFactory.database(authDomainScope, application);
  }

  /**
   * The domain, region, global and id-token repositories each wrap only their database. The
   * AmitySC token and network repositories also take an HTTP store.
   */
  private AuthDomainRepository getAuthDomainRepository() {
    return new AuthDomainRepository(getAuthDomainDatabase());
  }

  private AuthRegionDatabase getAuthRegionDatabase() {
    return AuthRegionScope_DatabaseFactory.database(authRegionScope, application);
  }

  private AuthRegionRepository getAuthRegionRepository() {
    return new AuthRegionRepository(getAuthRegionDatabase());
  }

  private AuthGlobalDatabase getAuthGlobalDatabase() {
    return AuthGlobalScope_DatabaseFactory.database(authGlobalScope, application);
  }

  private AuthGlobalRepository getAuthGlobalRepository() {
    return new AuthGlobalRepository(getAuthGlobalDatabase());
  }

  private AuthIdTokenDatabase getAuthIdTokenDatabase() {
    return AuthIdTokenScope_DatabaseFactory.database(authIdTokenScope, application);
  }

  private AuthIdTokenRepository getAuthIdTokenRepository() {
    return new AuthIdTokenRepository(getAuthIdTokenDatabase());
  }

  private AuthAmitySCTokenDatabase getAuthAmitySCTokenDatabase() {
    return AuthAmitySCTokenScope_DatabaseFactory.database(authAmitySCTokenScope, application);
  }

  private AuthAmitySCTokenHttpStore getAuthAmitySCTokenHttpStore() {
    return AuthAmitySCTokenScope_HttpFactory.http(authAmitySCTokenScope, properties, okHttpClient);
  }

  private AuthAmitySCTokenRepository getAuthAmitySCTokenRepository() {
    return new AuthAmitySCTokenRepository(getAuthAmitySCTokenDatabase(), getAuthAmitySCTokenHttpStore());
  }

  private AuthNetworkDatabase getAuthNetworkDatabase() {
    return AuthNetworkScope_DatabaseFactory.database(authNetworkScope, application);
  }

  private AuthNetworkHttpStore getAuthNetworkHttpStore() {
    return AuthNetworkScope_HttpFactory.http(authNetworkScope, properties, okHttpClient);
  }

  private AuthNetworkRepository getAuthNetworkRepository() {
    return new AuthNetworkRepository(getAuthNetworkDatabase(), getAuthNetworkHttpStore());
  }

  /**
   * Joins all seven repositories, and each call builds all seven again. A NetworkViewModel needs
   * four calls here, two through NetworkDomain and two through IdTokenDomain, so it ends up
   * holding four separate AuthDomain objects.
   */
  private AuthDomain getAuthDomain() {
    return new AuthDomain(getAuthTokenRepository(), getAuthDomainRepository(), getAuthRegionRepository(), getAuthGlobalRepository(), getAuthIdTokenRepository(), getAuthAmitySCTokenRepository(), getAuthNetworkRepository());
  }

  private AuthNetworkGet getAuthNetworkGet() {
    return new AuthNetworkGet(getAuthDomain());
  }

  private AuthIsAuthenticated getAuthIsAuthenticated() {
    return new AuthIsAuthenticated(getAuthDomain());
  }

  /**
   * Pairs the network lookup with the authentication check. Each one wraps its own AuthDomain.
   */
  private NetworkDomain getNetworkDomain() {
    return new NetworkDomain(getAuthNetworkGet(), getAuthIsAuthenticated());
  }

  private AuthIdTokenUpdate getAuthIdTokenUpdate() {
    return new AuthIdTokenUpdate(getAuthDomain());
  }

  private AuthIdTokenCurrent getAuthIdTokenCurrent() {
    return new AuthIdTokenCurrent(getAuthDomain());
  }

  /**
   * Pairs the id-token update and current-token use cases. Each one wraps its own AuthDomain.
   */
  private IdTokenDomain getIdTokenDomain() {
    return new IdTokenDomain(getAuthIdTokenUpdate(), getAuthIdTokenCurrent());
  }

  /**
   * Calls the static provideViewModel helper directly, without a Provider, so the module method
   * receives fully built domains, and a null result throws NullPointerException.
   */
  private NetworkViewModel getNetworkViewModel() {
    return NetworkModule_ProvideViewModelFactory.provideViewModel(networkModule, getNetworkDomain(), getIdTokenDomain());
  }

  /**
   * The sheet needs only the token preferences. These come from a preferences factory call
   * separate from the one inside the token repository chain.
   */
  private SwitchNetworkBottomSheetViewModel getSwitchNetworkBottomSheetViewModel() {
    return new SwitchNetworkBottomSheetViewModel(getAuthTokenPreference());
  }

  @Override
  public void inject(NetworkActivity networkActivity) {
    injectNetworkActivity(networkActivity);
  }

  @Override
  public void inject(PublicNetworkActivity publicNetworkActivity) {
    injectPublicNetworkActivity(publicNetworkActivity);
  }

  /**
   * Sets only the viewModel field, from a newly built graph.
   */
  private NetworkActivity injectNetworkActivity(NetworkActivity instance) {
    NetworkActivity_MembersInjector.injectViewModel(instance, getNetworkViewModel());
    return instance;
  }

  /**
   * The view model is set before the switch-network model, and each gets its own newly built
   * objects.
   */
  private PublicNetworkActivity injectPublicNetworkActivity(PublicNetworkActivity instance) {
    PublicNetworkActivity_MembersInjector.injectViewModel(instance, getNetworkViewModel());
    PublicNetworkActivity_MembersInjector.injectSwitchNetwork(instance, getSwitchNetworkBottomSheetViewModel());
    return instance;
  }

  private static final class Factory implements NetworkComponent.Factory {
    @Override
    public NetworkComponent create(Application applicationParam,
        ClientProperties propertiesParam, OkHttpClient okHttpClientParam) {
      // The three null checks throw before any scope or module object is created.
      Preconditions.checkNotNull(applicationParam);
      Preconditions.checkNotNull(propertiesParam);
      Preconditions.checkNotNull(okHttpClientParam);
      return new DaggerNetworkComponent(
          new AuthTokenScope(),
          new AuthDomainScope(),
          new AuthRegionScope(),
          new AuthGlobalScope(),
          new AuthIdTokenScope(),
          new AuthAmitySCTokenScope(),
          new AuthNetworkScope(),
          new NetworkModule(),
          applicationParam,
          propertiesParam,
          okHttpClientParam);
    }
  }
}
