/*
 * Robolectric UI tests for ThreadActivity's thread screen and for the message-forwarding screen,
 * run against a local test server over a live app socket. Before each test, the local Realm holds
 * only group g1 with threads t1 and t2, the server accepts "token-u1" as user u1, and the socket
 * is connected with that token. The helpers open a thread and wait for its three server messages,
 * fetch a laid-out row, and long-press a row to pick an action from its dialog. The tests check
 * the toolbar, compose and send controls, forwarding selection, task creation, and the forwarding
 * screen's result.
 */
package com.syvavia.thread_.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.ThreadDB
import com.syvavia.NewGroup.GroupTaskAssigneeChooserActivity
import com.syvavia.core.emptyRealm
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.waitUntil
import com.syvavia.eko.R
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.messageforwarding.MessageForwardingActivity
import com.syvavia.messageforwarding.intent.MessageForwardingIntent
import com.syvavia.standin.StandInServer
import com.syvavia.thread_.dialog.MessageActionDialogFragment.Action
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThreadActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so every test starts its own server here and
     * shuts it down in `close()`.
     */
    private val server = StandInServer().start()

    /** The group and its two threads alone in the local store, and the app socket open as u1. */
    @Before
    fun signedInWithAThread() {
        // Clearing Realm first ensures that only the three records below exist, which the
        // forwarding list and subtitle checks depend on.
        emptyRealm()
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
            realm.insertOrUpdate(Gson().fromJson("""{"_id":"g1","name":"Design","type":"groupChat","memberCount":3}""", GroupDB::class.java))
            realm.insertOrUpdate(Gson().fromJson("""{"_id":"t1","groupId":"g1","title":"General"}""", ThreadDB::class.java))
            // t2 is the only other thread of g1, so it is the only forwarding target listed.
            realm.insertOrUpdate(Gson().fromJson("""{"_id":"t2","groupId":"g1","title":"Launch"}""", ThreadDB::class.java))
        }
        // `expiresAt` of Long.MAX_VALUE keeps this access token from expiring while the test runs.
        server.state["auth"].asJsonObject["tokens"].asJsonObject.add("token-u1", JsonObject().apply {
            addProperty("kind", "access"); addProperty("user", "u1"); addProperty("multi", false); addProperty("expiresAt", Long.MAX_VALUE)
        })
        // `blockingAwait` ensures the socket is connected before any activity opens.
        SocketRemote.connect(server.socketUrl(""), "token-u1").blockingAwait()
    }

    @After
    fun close() {
        // The socket is closed before the server it is connected to shuts down.
        SocketRemote.disconnect()
        server.shutdown()
    }

    private fun open(intent: OpenThreadIntent): DeprecatedThreadFragment {
        // `setup()` takes the activity through create, start and resume, so its thread fragment is
        // attached when it is looked up.
        val activity = Robolectric.buildActivity(ThreadActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.thread_fragment) as DeprecatedThreadFragment
        // The tests assume t1 holds three server messages; waiting here keeps later row lookups
        // from racing the load.
        waitUntil { fragment.chatRoom.adapter!!.itemCount == 3 }
        return fragment
    }

    private fun row(fragment: DeprecatedThreadFragment, position: Int): TextView {
        // Idling the main looper runs pending layout, so a view holder exists for the position;
        // `!!` fails if the row is not laid out.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.chatRoom.findViewHolderForAdapterPosition(position)!!.itemView as TextView
    }

    private fun longPressAndPick(fragment: DeprecatedThreadFragment, position: Int, action: Action) {
        row(fragment, position).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The actions' ListView is the first child of the AlertDialog's custom frame.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ListView
        // The position is found by matching each adapter item to the Action, so the order of the
        // menu does not matter; `first` throws if the action is missing.
        list.performItemClick(null, (0 until list.count).first { list.adapter.getItem(it) == action }, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aThreadShowsItsTitleRotatingSubtitlesServerMessagesAndCompose() {
        val fragment = open(OpenThreadIntent(app, GroupType.GROUP_CHAT).withId("t1"))
        assertEquals("General", fragment.toolbar.title.toString())
        assertEquals("Design", fragment.toolbar.subtitle.toString())
        // Three seconds of looper time lets the subtitle rotate from the group name to the member
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("3 members", fragment.toolbar.subtitle.toString())
        assertEquals("Hello team", row(fragment, 0).text.toString())
        assertEquals(View.VISIBLE, fragment.compose.visibility)
        assertTrue(fragment.compose.messageEditText.isEnabled)
        // Typing shows the send button; the server has the thread read up to its newest message.
        assertEquals(View.GONE, fragment.sendFab!!.visibility)
        fragment.compose.messageEditText.setText("Hi")
        assertEquals(View.VISIBLE, fragment.sendFab!!.visibility)
        // The server records t1 as read by u1 up to "m3", the newest of the three messages.
        waitUntil { server.state["chat"].asJsonObject["reads"].asJsonObject["t1"]?.asJsonObject?.get("u1")?.asString == "m3" }

        // A second activity, opened for an announcement with reply disabled, shows a disabled
        // message editor.
        val readOnly = open(OpenThreadIntent(app, GroupType.ANNOUNCEMENT).withId("t1").disableReply())
        assertTrue(!readOnly.compose.messageEditText.isEnabled)
    }

    @Test
    fun forwardingHidesComposeAndOpensForwardingAndATaskNeedsATitle() {
        val fragment = open(OpenThreadIntent(app, GroupType.GROUP_CHAT).withId("t1"))
        val activity = fragment.requireActivity() as ThreadActivity
        val screen = shadowOf(activity)
        // Text is typed first so that the check below shows forwarding hides compose and send even
        // while text is present.
        fragment.compose.messageEditText.setText("Hi")

        // Forwarding from row 0 starts the selection with m1; tapping row 1 adds m2, and the first
        // action-mode item starts the forwarding screen.
        longPressAndPick(fragment, 0, Action.FORWARD)
        assertEquals(View.GONE, fragment.compose.visibility)
        assertEquals(View.GONE, fragment.sendFab!!.visibility)
        row(fragment, 1).performClick()
        activity.actionMode!!.menu.let { it.performIdentifierAction(it.getItem(0).itemId, 0) }
        val forwarding = screen.nextStartedActivityForResult.intent
        assertEquals(MessageForwardingActivity::class.java.name, forwarding.component!!.className)
        // The message ids arrive in selection order, m1 then m2.
        assertArrayEquals(arrayOf("m1", "m2"), MessageForwardingIntent.getMessageIds(forwarding))
        // Compose returns once the action mode has ended.
        assertEquals(View.VISIBLE, fragment.compose.visibility)

        // Row 0 has text, so TASK opens the assignee chooser with request code 30.
        longPressAndPick(fragment, 0, Action.TASK)
        val chooser = screen.nextStartedActivityForResult
        assertEquals(30, chooser.requestCode)
        assertEquals(GroupTaskAssigneeChooserActivity::class.java.name, chooser.intent.component!!.className)

        // The image without a caption has no text to be the task's title.
        longPressAndPick(fragment, 2, Action.TASK)
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.tasks_please_enter_task_title), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After the error dialog, no activity was started.
        assertEquals(null, screen.nextStartedActivityForResult)
    }

    @Test
    fun theSendButtonSendsTheTextAndItsTaskButtonMakesTheTextATasksTitle() {
        val fragment = open(OpenThreadIntent(app, GroupType.GROUP_CHAT).withId("t1"))
        val menu = fragment.sendFab!!.findViewById<FloatingActionMenu>(R.id.menu)
        // The plain send button is the menu's only FloatingActionButton without an id; the task
        // button is found later by `send_task_fab`.
        val button = (0 until menu.childCount).map(menu::getChildAt).first { it is FloatingActionButton && it.id == View.NO_ID }
        fragment.compose.messageEditText.setText("Hi")
        button.performClick()
        // The sent message shows up as a fourth row, and the editor is then cleared.
        waitUntil { fragment.chatRoom.adapter!!.itemCount == 4 }
        assertEquals("Hi", row(fragment, 3).text.toString())
        assertEquals("", fragment.compose.messageEditText.text.toString())
        // The server's last stored message is the one just sent, tied to thread t1 and user u1.
        val sent = server.state["chat"].asJsonObject["messages"].asJsonArray.last().asJsonObject
        assertEquals(listOf("t1", "u1", "Hi"), listOf("threadId", "userId", "data").map { sent[it].asString })

        // A long press opens the menu, whose task button opens the group's assignee chooser with the text as title.
        fragment.compose.messageEditText.setText("Call the client")
        button.performLongClick()
        // One second of looper time lets the menu finish opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(menu.isOpened)
        fragment.sendFab!!.findViewById<View>(R.id.send_task_fab).performClick()
        val chooser = shadowOf(fragment.requireActivity()).nextStartedActivityForResult
        assertEquals(30, chooser.requestCode)
        // The chooser gets the group g1 and the typed text as the task title.
        assertEquals(listOf("g1", "Call the client"), listOf(OpenTaskGroupAssigneeChooserIntent.getGroupId(chooser.intent),
            OpenTaskGroupAssigneeChooserIntent.getTaskTitle(chooser.intent)))
    }

    @Test
    fun theForwardingScreenForwardsToTheTappedThreadAndClosesOk() {
        val screen = Robolectric.buildActivity(MessageForwardingActivity::class.java,
            MessageForwardingIntent.newIntent(app, "g1", "t1", arrayOf("m1"))).setup().get()
        val list = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The source thread t1 is not listed, leaving only "Launch" (t2).
        assertEquals(listOf("Launch"), (0 until list.count).map { list.adapter.getItem(it) })
        list.performItemClick(null, 0, 0)
        // The screen finishes on its own after the tap; waiting for that keeps the result and
        // server checks from running too early.
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val copy = server.state["chat"].asJsonObject["messages"].asJsonArray.last().asJsonObject
        // The forwarded copy lands in t2 under u1 with m1's text, "Hello team".
        assertEquals(listOf("t2", "u1", "Hello team"), listOf("threadId", "userId", "data").map { copy[it].asString })
    }
}
