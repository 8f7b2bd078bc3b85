/*
 * Covers the network list, the public network screen and the switch-network sheet, each opened on
 * a Device tied to the rig's server and driven by view id names and clicks. Between openings the
 * server state is edited to add a network, remove the user's membership or clear id tokens, and
 * each reopening shows how the screens react. Fetch failures are checked only by expecting
 * rig.unhandled to stay empty.
 */
package com.syvavia.signin.network

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.elvivik.publicchat.uikit.presentation.auth.MainFragment
import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.elvivik.socialcloud.sdk.signedIn
import com.google.gson.JsonObject
import com.syvavia.core.AuthRig
import com.syvavia.core.domain.auth.network.AuthNetworkGet
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.eko.R
import com.syvavia.signin.auto.SignInAutoActivity
import com.syvavia.signin.auto.SignInAutoIntent
import com.syvavia.signin.workspace.true_.SignInWorkspaceTrueActivity
import host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NetworkScreensTest {
    @get:Rule
    val rig = AuthRig()
    private val device by lazy { Device(rig.server).apply { follow = false } }

    // The public network screen polls the SDK's session while it lives: its screens end with the test.
    @After
    fun closeScreens() = device.close()

    /**
     * Returns the text of the TextView found by this id name.
     */
    private fun text(id: String) = device.view<TextView>(id).text.toString()

    /** The titles of the open sheet's rows. */
    private fun rows(): List<TextView> = device.views(ShadowDialog.getLatestDialog().window!!.decorView)
        .filterIsInstance<TextView>().filter { it.id == R.id.view_holder_easy_bottom_sheet_title_text_view }

    @Test
    fun theNetworkListShowsBothRowsItsButtonsStartTheirScreensAndLogoutReturnsOk() {
        rig.storeIdToken()
        // settle waits until the public network name is filled before both names are read.
        device.open(Intent(rig.app, NetworkActivity::class.java)).settle { text("activity_network_public_network_name").isNotEmpty() }
        assertEquals("Acme", text("activity_network_private_network_name"))
        assertEquals("Alice's public network", text("activity_network_public_network_name"))
        assertEquals(View.VISIBLE, device.view<View>("activity_network_new_network").visibility)

        // The private, public and new buttons are clicked in that order, and the three started
        // screens are expected in the same order.
        for (button in listOf("private", "public", "new")) device.perform("click:activity_network_${button}_network_button")
        assertEquals(listOf(SignInAutoActivity::class.java, PublicNetworkActivity::class.java, SignInWorkspaceTrueActivity::class.java)
            .map { it.name }, device.started.map { it.component!!.className })
        val screen = device.top
        device.perform("click:activity_network_logout_button")
        // Logout is expected to set RESULT_OK and finish the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)

        // A fourth network hides the new-network row, keeping its place.
        rig.server.state.getAsJsonObject("auth").getAsJsonArray("networks").add(JsonObject().apply {
            // The added network lists u1 as a member. With four networks the new-network row
            // becomes INVISIBLE, not GONE, so the layout keeps its space.
            addProperty("_id", "n4"); addProperty("name", "Delta"); addProperty("createdAt", "2023-01-01T00:00:00.000Z")
            add("members", JsonObject().apply { add("u1", JsonObject()) })
        })
        device.open(Intent(rig.app, NetworkActivity::class.java)).settle { text("activity_network_private_network_name").isNotEmpty() }
        assertEquals(View.INVISIBLE, device.view<View>("activity_network_new_network").visibility)

        // Without networks the private row has no name and the public row still shows; a failing fetch is only logged.
        val auth = rig.server.state.getAsJsonObject("auth")
        // Removing u1 from every network's members leaves the user with no networks.
        auth.getAsJsonArray("networks").forEach { it.asJsonObject.getAsJsonObject("members").remove("u1") }
        device.open(Intent(rig.app, NetworkActivity::class.java)).settle { text("activity_network_public_network_name").isNotEmpty() }
        assertEquals("", text("activity_network_private_network_name"))
        assertEquals("Alice's public network", text("activity_network_public_network_name"))
        // With the id tokens cleared the next fetch fails; there is no settle here, so the public
        // name is read straight after opening and is expected empty.
        auth.getAsJsonObject("idp").getAsJsonObject("idTokens").entrySet().clear()
        device.open(Intent(rig.app, NetworkActivity::class.java))
        assertEquals("", text("activity_network_public_network_name"))
        assertEquals(listOf<Throwable>(), rig.unhandled)
    }

    @Test
    fun thePublicNetworkSignsTheIdTokensUserIntoTheChatAndItsExpandButtonOpensTheSwitchSheet() {
        // The SDK is pointed at the rig's server before signIn, and the network fetch is blocked
        // on so its result is in place before the screen opens.
        AmityCoreClient.setup("key", rig.server.url(), rig.server.socketUrl("sdk"))
        rig.signIn()
        rig.storeIdToken()
        AuthNetworkGet(rig.domain).execute(rig.cp, "eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1MSJ9.stand-in").blockingGet()

        device.open(PublicNetworkIntent(rig.app)).settle { device.view<View>("view_account_expand_button").visibility == View.VISIBLE }
        val screen = device.top as PublicNetworkActivity
        // The main container is expected to hold the chat's MainFragment, with the SDK signed in
        // as u1.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.activity_public_network_main_fragment_container) is MainFragment)
        assertEquals("u1", AmityCoreClient.getUserId())
        assertEquals("Alice's public network", text("view_account_title_text_view"))

        device.perform("click:view_account_expand_button").settle { ShadowDialog.getLatestDialog() != null }
        // The sheet lists the three networks, then the public network, then the create row.
        assertEquals(listOf("Acme", "Beta", "Gamma", "Alice's public network", "Create or join a network"),
            rows().map { it.text.toString() })

        // When the networks call fails, the expand button's fetch is only logged.
        rig.server.state.getAsJsonObject("auth").getAsJsonObject("idp").getAsJsonObject("idTokens").entrySet().clear()
        device.perform("click:view_account_expand_button")
        assertEquals(listOf<Throwable>(), rig.unhandled)
    }

    @Test
    fun withoutAnIdTokenThePublicNetworkSignsOutOfTheChat() {
        // The SDK is signed in as u2 but no id token is stored, so the screen is expected to sign
        // it out and leave an empty user id.
        signedIn("u2", rig.server)

        device.open(PublicNetworkIntent(rig.app)).settle { AmityCoreClient.getUserId().isEmpty() }
        assertEquals("", AmityCoreClient.getUserId())
    }

    @Test
    fun theSwitchSheetListsOldestFirstMarksTheStoredNetworkAndAChoiceStartsAutoSignIn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The view model reads and writes the selected network through the rig's token-scope
        // preferences; n2 is stored as selected before the sheet opens.
        val viewModel = SwitchNetworkBottomSheetViewModel(rig.tokenScope.preferences(rig.app))
        viewModel.preference.setSelectNetworkId("n2")
        // Each network is named after its id and created on the first day of the given year, so
        // the input order n3, n1, n2 is expected to show sorted as n1, n2, n3.
        fun network(id: String, createdAt: String) = AuthNetwork(id).apply { name = id; this.createdAt = "$createdAt-01-01T00:00:00.000Z" }
        val networks = listOf(network("n3", "2022"), network("n1", "2020"), network("n2", "2021"))
        val user = AuthUser().apply { firstname = "Alice" }

        SwitchNetworkBottomSheet.show(activity, user, networks, viewModel)
        assertEquals(listOf("n1", "n2", "n3", "Alice's public network", "Create or join a network"), rows().map { it.text.toString() })
        // Only the stored n2 row is expected to show its radio button; the public and create rows
        // show none.
        val checks = rows().map { (it.parent.parent as View).findViewById<View>(R.id.view_holder_easy_bottom_sheet_radio_button).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE), checks)

        (rows()[0].parent.parent as View).performClick()
        // Choosing the n1 row, reached through the title's grandparent, stores n1 as selected and
        // starts auto sign-in for n1.
        assertEquals("n1", viewModel.preference.selectNetworkId())
        assertEquals("n1", SignInAutoIntent.getNetworkId(shadowOf(activity).nextStartedActivity))

        // With four networks there are still five rows, so the create row is left out and the
        // fifth row is the public network. Choosing it opens PublicNetworkActivity and clears the
        // stored selection.
        SwitchNetworkBottomSheet.show(activity, user, networks + network("n4", "2023"), viewModel)
        assertEquals(5, rows().size)
        (rows()[4].parent.parent as View).performClick()
        assertEquals(PublicNetworkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("", viewModel.preference.selectNetworkId())
    }
}
