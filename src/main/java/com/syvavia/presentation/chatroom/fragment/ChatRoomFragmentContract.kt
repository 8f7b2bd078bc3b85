package com.syvavia.presentation.chatroom.fragment

import com.syvavia.chatroom.view.ChatRoom
import com.syvavia.chatv2.ui.customview.QuickReply
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * Contract between a chat room fragment and its presenter.
 */
interface ChatRoomFragmentContract {
    interface View {
        fun getComposeView(): ComposeView
        fun hideStickers()
        fun showStickers()
        fun getQuickReply(): QuickReply?
        fun getChatRoom(): ChatRoom
        fun getFloatingSendButtonView(): SendButtonView?
        fun disableActionSend(disable: Boolean)
        fun collapseStickers()
        fun getProvider(): LifecycleProvider<FragmentEvent>
        fun createTask(messageId: String)
        fun showTaskErrorDialog()
        fun getTid(): String?
    }

    interface Presenter {
        /** Runs once the fragment's views exist. */
        fun onCreate()

        /** Runs once the chat room is set up for its thread. */
        fun onDataReady()
    }
}
