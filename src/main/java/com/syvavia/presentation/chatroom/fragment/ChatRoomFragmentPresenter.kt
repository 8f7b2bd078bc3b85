package com.syvavia.presentation.chatroom.fragment

import android.app.Activity
import androidx.core.widget.doAfterTextChanged
import com.syvavia.eko.Utils.Booleans
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.presentation.chatroom.view.compose.ComposeViewLayoutState
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonListener
import javax.inject.Inject

class ChatRoomFragmentPresenter @Inject constructor(
    private val view: ChatRoomFragmentContract.View,
    private val compose: ComposeView
) : ChatRoomFragmentContract.Presenter, SendButtonListener {

    /** The floating send button shows while there is text to send, and sends it. */
    override fun onCreate() {
        showSendButton()
        compose.messageEditText.doAfterTextChanged { showSendButton() }
        view.getFloatingSendButtonView()?.listener = this
    }

    /** A message becomes a task only with a text to be the task's title. */
    override fun onDataReady() {
        view.getChatRoom().setOnTurnIntoTaskListener { message ->
            if (message.data.isNullOrBlank()) view.showTaskErrorDialog() else view.createTask(message._id)
        }
    }

    /** The compose text goes to the thread, and the bar empties. */
    override fun onTextMessageSend(): Boolean {
        view.getChatRoom().send(compose.messageEditText.text.toString())
        compose.messageEditText.text.clear()
        return true
    }

    override fun onLongPressed() {
        view.getFloatingSendButtonView()?.performMenuAction()
    }

    /** The compose text is the title of a task for the thread's group, whose assignees are chosen next. */
    override fun onTaskButtonClicked() {
        val chatRoom = view.getChatRoom()
        val intent = OpenTaskGroupAssigneeChooserIntent(chatRoom.context, chatRoom.groupId)
            .setTaskTitle(compose.messageEditText.text.toString())
            .setIncludeMySelf(true)
        (chatRoom.context as Activity).startActivityForResult(intent, 30)
    }

    private fun showSendButton() {
        view.getFloatingSendButtonView()?.visibility =
            Booleans.toVisibility(compose.sendButtonState != ComposeViewLayoutState.AUDIO)
    }
}
