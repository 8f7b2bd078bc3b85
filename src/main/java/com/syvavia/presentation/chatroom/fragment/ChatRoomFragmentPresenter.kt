package com.syvavia.presentation.chatroom.fragment

import androidx.core.widget.doAfterTextChanged
import com.syvavia.eko.Utils.Booleans
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.presentation.chatroom.view.compose.ComposeViewLayoutState
import javax.inject.Inject

class ChatRoomFragmentPresenter @Inject constructor(
    private val view: ChatRoomFragmentContract.View,
    private val compose: ComposeView
) : ChatRoomFragmentContract.Presenter {

    /** The floating send button shows while there is text to send. */
    override fun onCreate() {
        showSendButton()
        compose.messageEditText.doAfterTextChanged { showSendButton() }
    }

    /** A message becomes a task only with a text to be the task's title. */
    override fun onDataReady() {
        view.getChatRoom().setOnTurnIntoTaskListener { message ->
            if (message.data.isNullOrBlank()) view.showTaskErrorDialog() else view.createTask(message._id)
        }
    }

    private fun showSendButton() {
        view.getFloatingSendButtonView()?.visibility =
            Booleans.toVisibility(compose.sendButtonState != ComposeViewLayoutState.AUDIO)
    }
}
