/*
 * Opens ChatSettingsActivity for a group id and checks the toolbar title, the edit action and the
 * back arrow it sets. A group stored in Realm gives its name as the title and an enabled edit
 * action. An unknown id keeps the generic settings title and leaves editing disabled.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.eko.R
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.intent.ChatSettingsIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ChatSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private lateinit var controller: ActivityController<ChatSettingsActivity>

    /**
     * After create, the helper puts its own TextView and ImageView into actionEdit and backArrow,
     * then runs start and resume, so what the screen writes in those phases lands in views the
     * test can read.
     */
    private fun open(groupId: String): ChatSettingsActivity {
        controller = Robolectric.buildActivity(ChatSettingsActivity::class.java, ChatSettingsIntent(app, groupId, false)).create()
        val activity = controller.get()
        // Straight after create, the title is the generic settings string, before any group data
        // is applied.
        assertEquals(app.getString(R.string.general_settings), activity.supportActionBar!!.title)
        activity.actionEdit = TextView(activity)
        activity.backArrow = ImageView(activity)
        controller.start().resume()
        return activity
    }

    @Test
    fun aGroupsSettingsSetTheToolbarAndTheBackArrowFinishes() {
        RealmUtil.executeTransaction(RealmLogger.getConfig()) {
            // Gson builds the GroupDB from JSON holding only an id and a name, and insertOrUpdate
            // stores it so the activity can find "g7".
            it.insertOrUpdate(Gson().fromJson("""{"_id":"g7","name":"Design"}""", GroupDB::class.java))
        }
        val activity = open("g7")
        assertEquals("Design", activity.supportActionBar!!.title)
        assertEquals(app.getString(R.string.general_edit), activity.actionEdit!!.text.toString())
        assertTrue(activity.actionEdit!!.isEnabled)
        assertEquals(View.VISIBLE, activity.actionEdit!!.visibility)
        // The drawable's shadow exposes the resource id it was created from.
        assertEquals(R.drawable.ic_arrow_back_white_24dp, shadowOf(activity.backArrow!!.drawable).createdFromResId)

        // Recreated (a rotation), it keeps its one fragment, which sets the toolbar again.
        val again = controller.recreate().get()
        // A single fragment after recreate shows the fragment manager restored it instead of
        // adding a second one.
        assertEquals(1, again.supportFragmentManager.fragments.size)
        assertEquals("Design", again.supportActionBar!!.title)

        // The navigation button is found as the first ImageButton child of the toolbar; clicking
        // it is expected to finish the activity.
        val toolbar = again.toolbar!!
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun anUnknownGroupKeepsTheSettingsTitleAndCannotBeEdited() {
        val activity = open("missing")
        assertEquals(app.getString(R.string.general_settings), activity.supportActionBar!!.title)
        // With no group found, the edit action is expected to be disabled.
        assertFalse(activity.actionEdit!!.isEnabled)
    }
}
