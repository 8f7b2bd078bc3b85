/*
 * A Dagger component that builds home's presenter from these four modules; its factory binds the
 * four given instances so the modules can ask for them, and inject fills HomeActivity2's injected
 * field.
 */
package com.syvavia.Home.di

import android.app.Application
import com.syvavia.Home.HomeActivity2
import com.syvavia.Home.HomeActivityContract
import com.syvavia.checkin.repository.CheckIOModule
import com.syvavia.checkin.repository.local.core.CheckIORoomModule
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

/**
 * Home's graph; the view is handed in with the application, client properties and OkHttpClient.
 */
@Component(
    modules = [
        HomePresentationModule::class,
        CheckIOModule::class,
        CheckIORoomModule::class,
        AuthModule::class
    ]
)
interface HomePresentationComponent {
    @Component.Factory
    interface Factory {
        /**
         * Each call makes a new graph, and HomeActivity2 passes itself as the view, so the graph's
         * lifecycle provider is that activity.
         */
        fun create(
            @BindsInstance application: Application,
            @BindsInstance view: HomeActivityContract.View,
            @BindsInstance properties: ClientProperties,
            @BindsInstance okHttpClient: OkHttpClient
        ): HomePresentationComponent
    }
    fun inject(activity: HomeActivity2)
}
