/*
 * Dagger component for the home screen: its one job is to build a HomeActivityContract.Presenter
 * and set it on HomeActivity2. Callers get a Factory from factory(), pass the application, the
 * view, the client properties and an OkHttpClient, and then call inject. Injection goes inject,
 * injectHomeActivity2, getPresenter, and getPresenter pulls in the check-in repository chain, a
 * shared-by-call AuthDomain built from seven auth repositories, and a token-preference view model.
 * No field caches a built object, so each private getter calls its factory or constructor again on
 * every use.
 */
package com.syvavia.Home.di;

import android.app.Application;

import com.syvavia.Home.HomeActivity2;
import com.syvavia.Home.HomeActivity2_MembersInjector;
import com.syvavia.Home.HomeActivityContract;
import com.syvavia.Home.firstconnectionrequestmaker.FirstConnectionRequestMaker;
import com.syvavia.Home.firstconnectionrequestmaker.SyncCheckInSettingsRequestMaker;
import com.syvavia.checkin.repository.CheckIOModule;
import com.syvavia.checkin.repository.CheckIOModule_DbFactory;
import com.syvavia.checkin.repository.CheckIOModule_RemoteFactory;
import com.syvavia.checkin.repository.CheckIORepository;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule;
import com.syvavia.checkin.repository.local.core.CheckIORoomModule_RoomFactory;
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread;
import com.syvavia.checkin.usercases.CheckIOSettingsSync;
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
import com.syvavia.signin.network.NetworkDomain;
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerHomePresentationComponent implements HomePresentationComponent {
  // Bound at creation; passed to every database, Room and preferences factory below.
  private final Application application;

  private final HomePresentationModule homePresentationModule;

  // The activity's view, used both for the lifecycle provider and as the presenter's view.
  private final HomeActivityContract.View view;

  private final CheckIOModule checkIOModule;

  private final CheckIORoomModule checkIORoomModule;

  // Each Scope or Module field holds the instance Factory.create made with its no-argument
  // constructor; the static factory methods below take it as their first argument.
  private final AuthTokenScope authTokenScope;

  // Together with okHttpClient, passed only to the three HTTP store factories.
  private final ClientProperties properties;

  private final OkHttpClient okHttpClient;

  private final AuthDomainScope authDomainScope;

  private final AuthRegionScope authRegionScope;

  private final AuthGlobalScope authGlobalScope;

  private final AuthIdTokenScope authIdTokenScope;

  private final AuthAmitySCTokenScope authAmitySCTokenScope;

  private final AuthNetworkScope authNetworkScope;

  // Private and reached only through Factory.create; stores its arguments with no checks of its
  // own, since create has already checked the four bound values.
  private DaggerHomePresentationComponent(HomePresentationModule homePresentationModuleParam,
      CheckIOModule checkIOModuleParam, CheckIORoomModule checkIORoomModuleParam,
      AuthTokenScope authTokenScopeParam, AuthDomainScope authDomainScopeParam,
      AuthRegionScope authRegionScopeParam, AuthGlobalScope authGlobalScopeParam,
      AuthIdTokenScope authIdTokenScopeParam, AuthAmitySCTokenScope authAmitySCTokenScopeParam,
      AuthNetworkScope authNetworkScopeParam, Application applicationParam,
      HomeActivityContract.View viewParam, ClientProperties propertiesParam,
      OkHttpClient okHttpClientParam) {
    this.application = applicationParam;
    this.homePresentationModule = homePresentationModuleParam;
    this.view = viewParam;
    this.checkIOModule = checkIOModuleParam;
    this.checkIORoomModule = checkIORoomModuleParam;
    this.authTokenScope = authTokenScopeParam;
    this.properties = propertiesParam;
    this.okHttpClient = okHttpClientParam;
    this.authDomainScope = authDomainScopeParam;
    this.authRegionScope = authRegionScopeParam;
    this.authGlobalScope = authGlobalScopeParam;
    this.authIdTokenScope = authIdTokenScopeParam;
    this.authAmitySCTokenScope = authAmitySCTokenScopeParam;
    this.authNetworkScope = authNetworkScopeParam;
  }

  // Entry point for callers; the returned Factory is the only way to get an instance.
  public static HomePresentationComponent.Factory factory() {
    return new Factory();
  }

  // The lifecycle provider comes from the module using the bound view and is handed only to the
  // check-in settings request maker.
  private LifecycleProvider<ActivityEvent> getLifecycleProviderOfActivityEvent() {
    return HomePresentationModule_ProvideLifecycleProviderFactory.provideLifecycleProvider(homePresentationModule, view);
  }

  // Room database service built from the application.
  private CheckIODatabaseService getCheckIODatabaseService() {
    return CheckIORoomModule_RoomFactory.room(checkIORoomModule, application);
  }

  private CheckIODatabaseStore getCheckIODatabaseStore() {
    return CheckIOModule_DbFactory.db(checkIOModule, getCheckIODatabaseService());
  }

  // Combines the local store, built on the Room service, with the module's remote source; a new
  // repository object is made on each call.
  private CheckIORepository getCheckIORepository() {
    return new CheckIORepository(getCheckIODatabaseStore(), CheckIOModule_RemoteFactory.remote(checkIOModule));
  }

  // getCheckIOSettingsSync and getCheckIONotificationsHasUnread each call getCheckIORepository, so
  // within one presenter they hold two different repository objects.
  private CheckIOSettingsSync getCheckIOSettingsSync() {
    return new CheckIOSettingsSync(getCheckIORepository());
  }

  private SyncCheckInSettingsRequestMaker getSyncCheckInSettingsRequestMaker() {
    return new SyncCheckInSettingsRequestMaker(getLifecycleProviderOfActivityEvent(), getCheckIOSettingsSync());
  }

  // The module receives a single request maker, the check-in settings one, and turns it into the
  // list the presenter runs.
  private List<FirstConnectionRequestMaker> getListOfFirstConnectionRequestMaker() {
    return HomePresentationModule_ProvideRequestMakersFactory.provideRequestMakers(homePresentationModule, getSyncCheckInSettingsRequestMaker());
  }

  private CheckIONotificationsHasUnread getCheckIONotificationsHasUnread() {
    return new CheckIONotificationsHasUnread(getCheckIORepository());
  }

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

  // The multi repository asks the factories for its own database and HTTP store, separate calls
  // from those made for the token repository itself.
  private AuthTokenMultiRepository getAuthTokenMultiRepository() {
    return AuthTokenScope_FreshTokenMultiFactory.freshTokenMulti(authTokenScope, getAuthTokenDatabase(), getAuthTokenHttpStore());
  }

  private AuthTokenRepository getAuthTokenRepository() {
    // The token repository takes six parts: database, Room product, HTTP store, event source from
    // the scope, preferences and the multi repository.
    return new AuthTokenRepository(getAuthTokenDatabase(), getRoomAuthProduct(), getAuthTokenHttpStore(), AuthTokenScope_EventFactory.event(authTokenScope), getAuthTokenPreference(), getAuthTokenMultiRepository());
  }

  // The domain, region, global and id-token repositories follow one pattern: a database built from
  // the application, wrapped by a repository.
  private AuthDomainDatabase getAuthDomainDatabase() {
    return AuthDomainScope_DatabaseFactory.database(authDomainScope, application);
  }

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

  // The SC-token and network repositories also get an HTTP store built from properties and
  // okHttpClient.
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

  // Builds every auth repository again on each call, and is itself called four times while
  // building one presenter, once each by getAuthNetworkGet, getAuthIsAuthenticated,
  // getAuthIdTokenUpdate and getAuthIdTokenCurrent.
  private AuthDomain getAuthDomain() {
    return new AuthDomain(getAuthTokenRepository(), getAuthDomainRepository(), getAuthRegionRepository(), getAuthGlobalRepository(), getAuthIdTokenRepository(), getAuthAmitySCTokenRepository(), getAuthNetworkRepository());
  }

  private AuthNetworkGet getAuthNetworkGet() {
    return new AuthNetworkGet(getAuthDomain());
  }

  private AuthIsAuthenticated getAuthIsAuthenticated() {
    return new AuthIsAuthenticated(getAuthDomain());
  }

  // Network domain pairs fetching the current network with the authenticated check.
  private NetworkDomain getNetworkDomain() {
    return new NetworkDomain(getAuthNetworkGet(), getAuthIsAuthenticated());
  }

  private AuthIdTokenUpdate getAuthIdTokenUpdate() {
    return new AuthIdTokenUpdate(getAuthDomain());
  }

  private AuthIdTokenCurrent getAuthIdTokenCurrent() {
    return new AuthIdTokenCurrent(getAuthDomain());
  }

  // Id-token domain pairs updating the token with reading the current one.
  private IdTokenDomain getIdTokenDomain() {
    return new IdTokenDomain(getAuthIdTokenUpdate(), getAuthIdTokenCurrent());
  }

  // Needs only the token preferences, not the full AuthDomain.
  private SwitchNetworkBottomSheetViewModel getSwitchNetworkBottomSheetViewModel() {
    return new SwitchNetworkBottomSheetViewModel(getAuthTokenPreference());
  }

  // The module assembles the presenter from the view plus seven dependencies; the data processors
  // come from the module alone and need nothing from this component.
  private HomeActivityContract.Presenter getPresenter() {
    return HomePresentationModule_ProvidePresenterFactory.providePresenter(homePresentationModule, view, getListOfFirstConnectionRequestMaker(), HomePresentationModule_ProvideDataProcessorsFactory.provideDataProcessors(homePresentationModule), getCheckIONotificationsHasUnread(), getNetworkDomain(), getIdTokenDomain(), getSwitchNetworkBottomSheetViewModel());
  }

  // The only injection target this component exposes.
  @Override
  public void inject(HomeActivity2 homeActivity2) {
    injectHomeActivity2(homeActivity2);
  }

  private HomeActivity2 injectHomeActivity2(HomeActivity2 instance) {
    // Sets the freshly built presenter through the members injector; calling inject again builds
    // and sets a new presenter.
    HomeActivity2_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  private static final class Factory implements HomePresentationComponent.Factory {
    @Override
    public HomePresentationComponent create(Application applicationParam,
        HomeActivityContract.View viewParam, ClientProperties propertiesParam,
        OkHttpClient okHttpClientParam) {
      // Each check throws NullPointerException before anything is built, so a null argument never
      // reaches the constructor.
      Preconditions.checkNotNull(applicationParam);
      Preconditions.checkNotNull(viewParam);
      Preconditions.checkNotNull(propertiesParam);
      Preconditions.checkNotNull(okHttpClientParam);
      // Modules and scopes are always created here with no-argument constructors; a caller cannot
      // supply its own instances.
      return new DaggerHomePresentationComponent(new HomePresentationModule(), new CheckIOModule(), new CheckIORoomModule(), new AuthTokenScope(), new AuthDomainScope(), new AuthRegionScope(), new AuthGlobalScope(), new AuthIdTokenScope(), new AuthAmitySCTokenScope(), new AuthNetworkScope(), applicationParam, viewParam, propertiesParam, okHttpClientParam);
    }
  }
}
