/*
 * Forwards toolbar action clicks to the activity's fragment, cast to ChatSettingsFragmentV2,
 * throwing on any other type.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.view.View

internal class SetToolbarActionClickListener(private val activity: ChatSettingsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        (activity.fragment as ChatSettingsFragmentV2).setOnClickToolbarAction()
    }
}
