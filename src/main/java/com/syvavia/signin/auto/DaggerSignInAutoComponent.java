/*
 * Builds the object graph for the automatic sign-in screen and hands the resulting presenter to
 * SignInAutoActivity. A caller gets a Factory from factory(), passes the application, client
 * properties, HTTP client and view to create, and then calls inject with the activity. inject asks
 * getPresenter for a presenter, which draws network, sign-in and id-token domains from chains of
 * private getters. Those chains end in per-feature scope objects, the Application, the
 * ClientProperties and the shared OkHttpClient. Nothing is cached in this class: every getter call
 * constructs its objects anew, so each inject builds a fresh graph.
 */
package com.syvavia.signin.auto;

import android.app.Application;

import com.syvavia.core.ClientProperties;
import com.syvavia.core.domain.auth.AuthDomain;
import com.syvavia.core.domain.auth.AuthIsAuthenticated;
import com.syvavia.core.domain.auth.AuthRegionActiveSet;
import com.syvavia.core.domain.auth.AuthStartupParamsSync;
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenCurrent;
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate;
import com.syvavia.core.domain.auth.network.AuthNetworkGet;
import com.syvavia.core.domain.auth.signin.AuthSignInWithCode;
import com.syvavia.core.domain.auth.signin.AuthSignInWithTrue;
import com.syvavia.core.domain.auth.token.AuthTokenFresh;
import com.syvavia.core.domain.socket.HttpAddress;
import com.syvavia.core.domain.socket.SocketAddress;
import com.syvavia.core.domain.socket.SocketDomain;
import com.syvavia.core.domain.socket.action.SocketConnect;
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
import com.syvavia.core.model.socket.SocketLiveEvent;
import com.syvavia.core.model.socket.SocketPreferenceStore;
import com.syvavia.core.model.socket.SocketRepository;
import com.syvavia.core.model.socket.SocketScope;
import com.syvavia.core.model.socket.SocketScope_EventFactory;
import com.syvavia.core.model.socket.SocketScope_PreferencesFactory;
import com.syvavia.core.model.socket.SocketScope_RemoteFactory;
import com.syvavia.core.service.room.auth.RoomAuthProduct;
import com.syvavia.jitsi.di.IdTokenDomain;
import com.syvavia.signin.network.NetworkDomain;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Each instance owns one set of scope objects and one SignInAutoModule created in Factory.create,
 * plus the four values the caller supplied; all fields are final and are only read by the private
 * getters.
 */
public final class DaggerSignInAutoComponent implements SignInAutoComponent {
  /**
   * Passed as the first argument to every AuthTokenScope_ factory call, so the token database,
   * engine, HTTP store, preferences, event and multi-repository all come from this one object.
   */
  private final AuthTokenScope authTokenScope;

  private final AuthDomainScope authDomainScope;

  private final AuthRegionScope authRegionScope;

  private final AuthGlobalScope authGlobalScope;

  private final AuthIdTokenScope authIdTokenScope;

  private final AuthAmitySCTokenScope authAmitySCTokenScope;

  private final AuthNetworkScope authNetworkScope;

  private final SocketScope socketScope;

  /**
   * Handed unchanged to the presenter factory, so the presenter receives the same view object the
   * caller gave to create.
   */
  private final SignInAutoContract.View view;

  private final SignInAutoModule signInAutoModule;

  /**
   * Passed to every database factory and to the token engine, token preferences, socket event and
   * socket preference factories.
   */
  private final Application application;

  /**
   * Shared with okHttpClient by the token, AuthAmitySCToken and network HTTP store factories, the
   * only factories that take these two values.
   */
  private final ClientProperties properties;

  private final OkHttpClient okHttpClient;

  private DaggerSignInAutoComponent(AuthTokenScope authTokenScopeParam,
      AuthDomainScope authDomainScopeParam, AuthRegionScope authRegionScopeParam,
      AuthGlobalScope authGlobalScopeParam, AuthIdTokenScope authIdTokenScopeParam,
      AuthAmitySCTokenScope authAmitySCTokenScopeParam, AuthNetworkScope authNetworkScopeParam,
      SocketScope socketScopeParam, SignInAutoModule signInAutoModuleParam,
      Application applicationParam, ClientProperties propertiesParam, OkHttpClient okHttpClientParam,
      SignInAutoContract.View viewParam) {
    // Only Factory.create calls this private constructor, after null-checking the last four
    // arguments; the scope and module arguments are always new instances made there.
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
    this.socketScope = socketScopeParam;
    this.view = viewParam;
    this.signInAutoModule = signInAutoModuleParam;
  }

  public static SignInAutoComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Each getter from here on builds and returns a new object on every call; whether a scope
   * factory reuses instances internally is decided inside that factory, not here.
   */
  private AuthTokenDatabase getAuthTokenDatabase() {
    return AuthTokenScope_DatabaseFactory.database(authTokenScope, application);
  }

  private RoomAuthProduct getRoomAuthProduct() {
    return AuthTokenScope_EngineFactory.engine(authTokenScope, application);
  }

  private AuthTokenHttpStore getAuthTokenHttpStore() {
    return AuthTokenScope_HttpFactory.http(authTokenScope, properties, okHttpClient);
  }

  private AuthTokenPreference getAuthTokenPreference() {
    return AuthTokenScope_PreferencesFactory.preferences(authTokenScope, application);
  }

  private AuthTokenMultiRepository getAuthTokenMultiRepository() {
    // Calls the database and HTTP store getters again, so the multi-repository gets its own
    // instances rather than the ones AuthTokenRepository receives directly.
    return AuthTokenScope_FreshTokenMultiFactory.freshTokenMulti(authTokenScope, getAuthTokenDatabase(), getAuthTokenHttpStore());
  }

  private AuthTokenRepository getAuthTokenRepository() {
    // The event source comes straight from the scope because no getter wraps it;
    // getAuthTokenDatabase and getAuthTokenHttpStore run twice per call, once here and once inside
    // getAuthTokenMultiRepository.
    return new AuthTokenRepository(getAuthTokenDatabase(), getRoomAuthProduct(), getAuthTokenHttpStore(), AuthTokenScope_EventFactory.event(authTokenScope), getAuthTokenPreference(), getAuthTokenMultiRepository());
  }

  private AuthDomainDatabase getAuthDomainDatabase() {
    return AuthDomainScope_DatabaseFactory.database(authDomainScope, application);
  }

  private AuthDomainRepository getAuthDomainRepository() {
    // The domain, region, global and id-token repositories each wrap only their own database,
    // while the AuthAmitySCToken and network repositories also get an HTTP store.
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

  private AuthDomain getAuthDomain() {
    // Aggregates seven newly built repositories. Every use case needing it calls this getter
    // separately, so one getPresenter call constructs 18 AuthDomain objects: 2 for NetworkDomain,
    // 6 for each sign-in use case, 1 each for region and startup sync, and 2 for IdTokenDomain.
    return new AuthDomain(getAuthTokenRepository(), getAuthDomainRepository(), getAuthRegionRepository(), getAuthGlobalRepository(), getAuthIdTokenRepository(), getAuthAmitySCTokenRepository(), getAuthNetworkRepository());
  }

  private AuthNetworkGet getAuthNetworkGet() {
    return new AuthNetworkGet(getAuthDomain());
  }

  private AuthIsAuthenticated getAuthIsAuthenticated() {
    return new AuthIsAuthenticated(getAuthDomain());
  }

  private NetworkDomain getNetworkDomain() {
    return new NetworkDomain(getAuthNetworkGet(), getAuthIsAuthenticated());
  }

  private SocketLiveEvent getSocketLiveEvent() {
    return SocketScope_EventFactory.event(socketScope, application);
  }

  private SocketPreferenceStore getSocketPreferenceStore() {
    return SocketScope_PreferencesFactory.preferences(socketScope, application);
  }

  private SocketRepository getSocketRepository() {
    // The remote source is taken directly from the scope with no Application, while the event and
    // preference stores are built from the application.
    return new SocketRepository(SocketScope_RemoteFactory.remote(socketScope), getSocketLiveEvent(), getSocketPreferenceStore());
  }

  private SocketDomain getSocketDomain() {
    return new SocketDomain(getSocketRepository());
  }

  private HttpAddress getHttpAddress() {
    return new HttpAddress(getAuthDomain());
  }

  private AuthTokenFresh getAuthTokenFresh() {
    // Receives two AuthDomain instances, one inside its HttpAddress and one passed directly.
    return new AuthTokenFresh(getHttpAddress(), getAuthDomain());
  }

  private SocketAddress getSocketAddress() {
    return new SocketAddress(getAuthDomain());
  }

  private SocketConnect getSocketConnect() {
    // Pulls four AuthDomain instances in all: one via AuthIsAuthenticated, two via AuthTokenFresh
    // and one via SocketAddress.
    return new SocketConnect(getAuthIsAuthenticated(), getSocketDomain(), getAuthTokenFresh(), getSocketAddress());
  }

  private AuthSignInWithCode getAuthSignInWithCode() {
    return new AuthSignInWithCode(getAuthDomain(), getSocketConnect(), getHttpAddress());
  }

  private AuthSignInWithTrue getAuthSignInWithTrue() {
    // Also receives a SocketDomain, separate from the one already inside its SocketConnect, so the
    // two hold different SocketRepository objects.
    return new AuthSignInWithTrue(getAuthDomain(), getSocketConnect(), getHttpAddress(), getSocketDomain());
  }

  private AuthRegionActiveSet getAuthRegionActiveSet() {
    return new AuthRegionActiveSet(getAuthDomain());
  }

  private AuthStartupParamsSync getAuthStartupParamsSync() {
    return new AuthStartupParamsSync(getAuthDomain());
  }

  private SignInAutoDomain getSignInAutoDomain() {
    return new SignInAutoDomain(getAuthSignInWithCode(), getAuthSignInWithTrue(), getAuthRegionActiveSet(), getAuthStartupParamsSync());
  }

  private AuthIdTokenUpdate getAuthIdTokenUpdate() {
    return new AuthIdTokenUpdate(getAuthDomain());
  }

  private AuthIdTokenCurrent getAuthIdTokenCurrent() {
    return new AuthIdTokenCurrent(getAuthDomain());
  }

  private IdTokenDomain getIdTokenDomain() {
    return new IdTokenDomain(getAuthIdTokenUpdate(), getAuthIdTokenCurrent());
  }

  private SignInAutoContract.Presenter getPresenter() {
    // Calls the module's static factory method directly instead of going through a Provider; that
    // method throws if the module returns null, so the activity never gets a null presenter.
    return SignInAutoModule_ProvidePresenterFactory.providePresenter(signInAutoModule, getNetworkDomain(), getSignInAutoDomain(), getIdTokenDomain(), view);
  }

  @Override
  public void inject(SignInAutoActivity activity) {
    // The activity returned by injectSignInAutoActivity is discarded; the only effect is that the
    // presenter is set. Calling inject twice replaces it with a second, independent presenter and
    // graph.
    injectSignInAutoActivity(activity);
  }

  private SignInAutoActivity injectSignInAutoActivity(SignInAutoActivity instance) {
    SignInAutoActivity_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  private static final class Factory implements SignInAutoComponent.Factory {
    @Override
    public SignInAutoComponent create(Application applicationParam,
        ClientProperties propertiesParam, OkHttpClient okHttpClientParam,
        SignInAutoContract.View viewParam) {
      // A null argument fails here at creation time rather than later, when a getter first passes
      // it to a scope factory.
      Preconditions.checkNotNull(applicationParam);
      Preconditions.checkNotNull(propertiesParam);
      Preconditions.checkNotNull(okHttpClientParam);
      Preconditions.checkNotNull(viewParam);
      // Every scope and the module are constructed with no arguments here, so two components never
      // share scope objects.
      return new DaggerSignInAutoComponent(new AuthTokenScope(), new AuthDomainScope(), new AuthRegionScope(), new AuthGlobalScope(), new AuthIdTokenScope(), new AuthAmitySCTokenScope(), new AuthNetworkScope(), new SocketScope(), new SignInAutoModule(), applicationParam, propertiesParam, okHttpClientParam, viewParam);
    }
  }
}
