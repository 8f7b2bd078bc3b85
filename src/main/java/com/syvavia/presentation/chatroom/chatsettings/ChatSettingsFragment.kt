package com.syvavia.presentation.chatroom.chatsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.syvavia.Models.Group
import com.syvavia.eko.R

/**
 * The settings of one group from the local store: it shows the group's name and sets the toolbar
 * for it, with the group's name as title and the edit action, enabled once the group is known.
 */
class ChatSettingsFragment : Fragment() {
    private var toolbarController: ChatSettingsToolbarController? = null

    fun setToolbarController(controller: ChatSettingsToolbarController) {
        toolbarController = controller
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val group = Group.find(requireArguments().getString(GROUP_ID))
        toolbarController?.apply {
            setToolbarTitle(group?.name ?: getString(R.string.general_settings))
            setToolbarActionTitle(getString(R.string.general_edit))
            setToolbarActionEnabled(group != null)
            setToolbarActionVisibility(View.VISIBLE)
            setToolbarBackArrow(R.drawable.ic_arrow_back_white_24dp)
        }
        return TextView(inflater.context).apply { text = group?.name }
    }

    companion object {
        private const val GROUP_ID = "groupId"

        fun newInstance(groupId: String) = ChatSettingsFragment().apply { arguments = bundleOf(GROUP_ID to groupId) }
    }
}
