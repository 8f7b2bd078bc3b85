/*
 * Dagger component that builds NetworkViewModel for NetworkActivity and PublicNetworkActivity. The
 * factory binds the application, client properties and OkHttp client as instances, while
 * AuthModule and NetworkModule provide the rest. Callers get a component from create before
 * calling inject.
 */
package com.syvavia.signin.network

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthModule
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

@Component(
    modules = [
        AuthModule::class,
        NetworkModule::class
    ]
)
interface NetworkComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            @BindsInstance properties: ClientProperties,
            @BindsInstance okHttpClient: OkHttpClient
        ): NetworkComponent
    }
    fun inject(activity: NetworkActivity)
    fun inject(activity: PublicNetworkActivity)
}
