/*
 * Dagger provisions for home: the view also serves as the lifecycle provider, the request-maker
 * and data-processor lists each hold one entry, and the presenter is built from those lists plus
 * the unread use case, the network and id-token domains and the switch-network view model, which
 * the graph resolves.
 */
package com.syvavia.Home.di

import com.syvavia.Home.HomeActivityContract
import com.syvavia.Home.HomeActivityPresenter
import com.syvavia.Home.dataprocessor.ConnectionDataProcessor
import com.syvavia.Home.dataprocessor.SettingsDataProcessor
import com.syvavia.Home.firstconnectionrequestmaker.FirstConnectionRequestMaker
import com.syvavia.Home.firstconnectionrequestmaker.SyncCheckInSettingsRequestMaker
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread
import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.signin.network.NetworkDomain
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import dagger.Module
import dagger.Provides
import javax.inject.Inject

@Module
class HomePresentationModule {

    /**
     * The view is returned as a LifecycleProvider, so streams bound to this provider end with the
     * activity's lifecycle.
     */
    @Provides
    fun provideLifecycleProvider(view: HomeActivityContract.View): LifecycleProvider<ActivityEvent> = view

    /**
     * No scope annotation, so each request for the list builds a new one; another first-connection
     * request is added by listing its maker here.
     */
    @Provides @Inject
    fun provideRequestMakers(checkInSettingsMaker: SyncCheckInSettingsRequestMaker): List<FirstConnectionRequestMaker> =
        listOf(checkInSettingsMaker)

    @Provides
    fun provideDataProcessors(): List<ConnectionDataProcessor> = listOf(SettingsDataProcessor())

    @Provides @Inject
    fun providePresenter(
        view: HomeActivityContract.View,
        requestMakers: List<FirstConnectionRequestMaker>,
        dataProcessors: List<ConnectionDataProcessor>,
        checkIOHasUnread: CheckIONotificationsHasUnread,
        networkDomain: NetworkDomain,
        idTokenDomain: IdTokenDomain,
        switchNetworkViewModel: SwitchNetworkBottomSheetViewModel
    ): HomeActivityContract.Presenter =
        HomeActivityPresenter(view, requestMakers, dataProcessors, checkIOHasUnread, networkDomain, idTokenDomain, switchNetworkViewModel)
}
