/*
 * Dagger graph for the chat room fragment. The factory's two arguments become bindings, and the
 * module supplies the presenter from them.
 */
package com.syvavia.presentation.chatroom.fragment

import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.thread_.activity.DeprecatedThreadFragment
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module

@Component(modules = [ChatRoomFragmentModule::class])
interface ChatRoomFragmentComponent {
    fun inject(fragment: DeprecatedThreadFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance view: ChatRoomFragmentContract.View, @BindsInstance compose: ComposeView): ChatRoomFragmentComponent
    }
}

@Module
abstract class ChatRoomFragmentModule {
    /**
     * Callers ask for the contract type, and ChatRoomFragmentPresenter's injected constructor
     * fills it with the bound view and compose bar.
     */
    @Binds
    abstract fun presenter(presenter: ChatRoomFragmentPresenter): ChatRoomFragmentContract.Presenter
}
