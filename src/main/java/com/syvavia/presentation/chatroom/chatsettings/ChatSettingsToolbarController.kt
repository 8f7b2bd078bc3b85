package com.syvavia.presentation.chatroom.chatsettings

/** What a chat settings fragment sets on its screen's toolbar. */
interface ChatSettingsToolbarController {
    fun setToolbarTitle(title: String)
    fun setToolbarActionTitle(title: String)
    fun setToolbarActionEnabled(enable: Boolean)
    /** View.VISIBLE, INVISIBLE or GONE. */
    fun setToolbarActionVisibility(visible: Int)
    fun setToolbarBackArrow(resDrawable: Int)
}
