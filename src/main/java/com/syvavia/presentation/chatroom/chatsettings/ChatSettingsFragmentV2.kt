package com.syvavia.presentation.chatroom.chatsettings

import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * The newer chat settings, driven by the toolbar's action and back arrow.
 */
class ChatSettingsFragmentV2 : Fragment() {
    private var editing = false

    /** The action switches editing on ("Done") and off ("Edit"). */
    fun setOnClickToolbarAction() = setEditing(!editing)

    /** The back arrow leaves editing first, then the screen. */
    fun onClickBackArrow() = if (editing) setEditing(false) else requireActivity().finish()

    private fun setEditing(editing: Boolean) {
        this.editing = editing
        (activity as? ChatSettingsToolbarController)
            ?.setToolbarActionTitle(getString(if (editing) R.string.general_done else R.string.general_edit))
    }
}
