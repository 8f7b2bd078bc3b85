package com.syvavia.presentation.chatroom.view.sendbutton

interface SendButtonListener {
    fun onLongPressed()

    fun onTaskButtonClicked()

    /** True when the text is sent, which closes the menu. */
    fun onTextMessageSend(): Boolean
}
