package com.syvavia.signin.auto

import android.app.Application
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthModule
import com.syvavia.core.model.socket.SocketScope
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient

/**
 * The auto sign-in screen's graph; the view is handed in with the application, client properties
 * and OkHttpClient.
 */
@Component(
    modules = [
        AuthModule::class,
        SocketScope::class,
        SignInAutoModule::class
    ]
)
interface SignInAutoComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance application: Application,
            @BindsInstance properties: ClientProperties,
            @BindsInstance okHttpClient: OkHttpClient,
            @BindsInstance view: SignInAutoContract.View
        ): SignInAutoComponent
    }
    fun inject(activity: SignInAutoActivity)
}
