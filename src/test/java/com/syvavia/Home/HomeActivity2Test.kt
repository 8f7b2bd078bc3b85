/*
 * Drives the home screen through a Device over the rig's server. signInToHome types credentials
 * into the sign-in screen, waits for HomeActivity2 and the first socket message, then clears the
 * record of started intents. Tests edit the server's home state to steer what the screen shows,
 * and call settle to run the app until a condition holds. They cover check-in settings and the
 * badge, the network list from the toolbar, search results and the screen each result opens, and
 * the user.logout push with and without this device excluded.
 */
package com.syvavia.Home

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity
import com.syvavia.checkin.repository.local.core.CheckIORoomModule
import com.syvavia.contacts.model.Contacts
import com.syvavia.contacts.model.NameSettings
import com.syvavia.core.AuthRig
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.network.s.RxSocketFirstMessageProcessedLiveData
import com.syvavia.signin.TeamSignInActivity
import host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeActivity2Test {
    @get:Rule
    val rig = AuthRig()
    /**
     * Lazy so that the Device is built after the rule has started the server, not when the test
     * instance is constructed. closeScreens closes it after each test.
     */
    private val device by lazy { Device(rig.server) }
    /**
     * A getter, so each read reaches the current server's live home state.
     */
    private val home get() = rig.server.state.getAsJsonObject("home")

    @After
    fun closeScreens() = device.close()

    private fun signInToHome() {
        device.open().perform("type:sign_in_domain=acme").perform("type:sign_in_username=alice")
            .perform("type:sign_in_password=alice-password").perform("click:login_button")
            .settle { device.top is HomeActivity2 && RxSocketFirstMessageProcessedLiveData.value != null }
        // Drops the intents started during sign-in, so device.started holds only what the test
        // itself opens.
        device.started.clear()
    }

    private fun badgeShown() = device.view<View>("home_checkin_badge").visibility == View.VISIBLE

    /**
     * Collects the text of each TextView among device.views(view) and skips other views.
     */
    private fun texts(view: View): List<String> = device.views(view).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun homeSyncsCheckInSettingsItsBadgeFollowsTheServerAndTheToolbarOpensTheNetworks() {
        // Set to the opposite of what the test expects after sync, so the settle below shows that
        // the sync changed it.
        Contacts.nameSettings = NameSettings.LAST_NAME_FIRST
        signInToHome()
        device.settle { Contacts.nameSettings == NameSettings.FIRST_NAME_FIRST }
        assertEquals(NameSettings.FIRST_NAME_FIRST, Contacts.nameSettings)
        // An id token is stored before waiting for the check-in settings. The settle then waits
        // for one stored settings row and a visible badge.
        rig.storeIdToken()
        val settings = { CheckIORoomModule().room(rig.app).openHelper.readableDatabase.query("SELECT json FROM CheckIOSettings") }
        device.settle { settings().count == 1 && badgeShown() }
        assertTrue(badgeShown())
        assertEquals("""{"reminder":"09:00"}""", settings().apply { moveToFirst() }.getString(0))

        // Once the server's notifications are read, the badge goes with the next resume.
        home.getAsJsonObject("checkin").getAsJsonObject("notifications").getAsJsonArray("u1")[0].asJsonObject.addProperty("read", true)
        // WorkspaceActivity is opened and closed only so that home is paused and resumed.
        device.open(Intent(rig.app, WorkspaceActivity::class.java)).perform("back").settle { !badgeShown() }
        assertFalse(badgeShown())

        device.perform("click:expand_image_view").settle { ShadowDialog.getLatestDialog() != null }
        val rows = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The collected rows are passed as the failure message, so a missing entry shows what was
        // listed.
        assertTrue(rows.toString(), rows.containsAll(listOf("Acme", "Beta", "Gamma", "Alice's public network")))
    }

    @Test
    fun searchShowsResultsUnderHeadersAndEachKindOpensItsScreen() {
        signInToHome()
        // Waits for the plan.pdf result, then checks that each header and an entry of each kind
        // are on screen.
        device.perform("click:home_search_button").perform("type:searchBar=plan").settle { "plan.pdf" in texts(device.top.window.decorView) }
        val shown = texts(device.top.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Groups", "Planners", "Threads", "Planning", "Messages", "plan.pdf")))

        // The three item taps below are then read back from device.started in the order they were
        // made.
        device.follow = false
        device.perform("item:Planners").perform("item:plan.pdf").perform("type:searchBar=news").settle { "Newsroom" in texts(device.top.window.decorView) }
        device.perform("item:Newsroom")
        // Planners opens its group's workspace, plan.pdf opens its message m2 in thread t1, and
        // Newsroom opens thread t-news with replies disabled.
        val (workspace, result, thread) = device.started
        assertEquals("g-plan", workspace.getStringExtra("com.syvavia.eko.GROUP_ID"))
        assertEquals(listOf("t1", "m2"), listOf("THREAD_ID", "MESSAGE_ID").map { result.getStringExtra("com.syvavia.eko.$it") })
        assertEquals("t-news", OpenThreadIntent.getId(thread))
        assertTrue(OpenThreadIntent.isReplyDisabled(thread))

        device.perform("click:backSearch")
        // backSearch takes the search fragment out of its container.
        assertEquals(null, (device.top as HomeActivity2).supportFragmentManager.findFragmentById(com.syvavia.eko.R.id.home_search_container))

        // Recreated (a rotation), the screen gets the query back and searches it again.
        device.perform("click:home_search_button").perform("type:searchBar=plan")
        device.top.recreate()
        device.settle { "plan.pdf" in texts(device.top.window.decorView) }
        assertTrue("plan.pdf" in texts(device.top.window.decorView))
    }

    @Test
    fun aUserLogoutForThisDeviceReturnsToSignInAndOneExcludingItDoesNot() {
        signInToHome()
        // excludedDevices holds this device's id, so this push must leave home on screen. The
        // second push, with no exclusions, must send the app to sign-in.
        rig.server.push("", "user.logout", JsonObject().apply { add("excludedDevices", JsonArray().apply { add(rig.cp.deviceId()) }) })
        device.settle()
        assertTrue(device.top is HomeActivity2)

        rig.server.push("", "user.logout", JsonObject())
        device.settle { device.top is TeamSignInActivity }
        assertTrue(device.top is TeamSignInActivity)
    }
}
