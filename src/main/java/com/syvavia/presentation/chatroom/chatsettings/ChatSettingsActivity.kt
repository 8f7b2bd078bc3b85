/*
 * Hosts the chat settings fragment in a frame and gives it a toolbar to control through the
 * ChatSettingsToolbarController methods: title, action text, action enabled state, action
 * visibility and back arrow icon. onCreate reads the group id and direct-chat flag from the
 * intent, then either reuses the existing fragment or creates one, and then sets up the toolbar.
 * Every action and back-arrow setter checks its view field for null first, so these calls do
 * nothing until something assigns actionEdit or backArrow.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.intent.ChatSettingsIntent
import com.syvavia.eko.views.ColoredToolbar

class ChatSettingsActivity : BaseActivityV2(), ChatSettingsToolbarController {
    /**
     * Internal so the toolbar click listeners in this package can reach the hosted fragment.
     */
    internal var fragment: Fragment? = null
    var toolbar: ColoredToolbar? = null
    var actionEdit: TextView? = null
    var backArrow: ImageView? = null

    override fun getActivityLayoutRes(): Int = R.layout.activity_chat_settings

    /**
     * The fragment is added before the toolbar is configured, but the commit runs later, so the
     * fragment's toolbar calls land after setToolbar. A recreated activity gets its fragment back
     * from the fragment manager and only wires the toolbar controller to it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = ChatSettingsIntent.getGroupId(intent)
        val isDirectChat = ChatSettingsIntent.isDirectChat(intent)
        fragment = supportFragmentManager.findFragmentById(R.id.frame_layout)
        // The cast requires the fragment in frame_layout to be a ChatSettingsFragment; any other
        // type throws ClassCastException.
        if (fragment != null) (fragment as ChatSettingsFragment).setToolbarController(this)
        else attachFragment(getFragment(groupId, isDirectChat))
        // Runs on both paths, fresh and recreated.
        setToolbar()
    }

    override fun setToolbarTitle(title: String) {
        // supportActionBar is null when no action bar is set, and the title is then dropped.
        if (supportActionBar != null) {
            supportActionBar!!.title = title
        }
    }

    override fun setToolbarActionTitle(title: String) {
        if (actionEdit != null) {
            actionEdit!!.text = title
        }
    }

    override fun setToolbarActionEnabled(enable: Boolean) {
        if (actionEdit != null) {
            actionEdit!!.isEnabled = enable
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    override fun setToolbarActionVisibility(visible: Int) {
        if (actionEdit != null) {
            actionEdit!!.visibility = visible
        }
    }

    override fun setToolbarBackArrow(resDrawable: Int) {
        if (backArrow != null) {
            backArrow!!.setImageResource(resDrawable)
        }
    }

    /**
     * commit() is asynchronous, and it throws if called after the activity's state has been saved;
     * calling it from onCreate avoids that.
     */
    private fun attachFragment(fragment: Fragment) {
        supportFragmentManager
                .beginTransaction()
                .add(R.id.frame_layout, fragment)
                .commit()
    }

    /**
     * Builds the fragment once and reuses it, with the toolbar controller wired at that creation.
     */
    private fun getFragment(groupId: String, isDirectChat: Boolean): Fragment {
        // When called from onCreate this is always null, because that path runs only when
        // findFragmentById found nothing.
        if (fragment == null) {
            fragment = ChatSettingsFragment.newInstance(groupId)
            (fragment as ChatSettingsFragment).setToolbarController(this)
        }
        return fragment!!
    }


    /**
     * Only defers to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun setToolbar() {
        // The id comes from a different R class; if the layout lacks it, toolbar stays null and
        // the ?. calls below are skipped.
        toolbar = findViewById(com.ekocustom.tm.R.id.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation icon closes the activity.
        toolbar?.setNavigationOnClickListener { finish() }
        toolbar?.colorizeIcons()
        if (supportActionBar != null)
            // Default title, replaced whenever setToolbarTitle is called.
            supportActionBar!!.title = getString(R.string.general_settings)
    }


}
