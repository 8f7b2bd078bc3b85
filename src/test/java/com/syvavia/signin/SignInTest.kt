/*
 * Runs the team sign-in screen on a Device tied to the rig's server and checks which sign-in
 * options show, what a wrong password does, and where each single sign-on path leads. shown
 * returns visibility flags for five views in a fixed order: Google, True, OneLogin, the divider
 * and the form, and each expected list follows that order. started maps the launched intents to
 * class names. The Device is made lazily and closed after each test.
 */
package com.syvavia.signin

import android.view.View
import android.widget.TextView
import com.syvavia.Home.HomeActivity2
import com.syvavia.core.AuthRig
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenCurrent
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import host.Device
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val rig = AuthRig()
    /**
     * It is lazy so the Device is built after the rule has set up rig.server.
     */
    private val device by lazy { Device(rig.server) }

    private fun shown() = listOf("google_button", "true_button", "one_login_button", "login_divider", "sign_in_form")
        .map { device.view<View>(it).visibility == View.VISIBLE }

    // Home listens to the process's socket: its screens end with the test.
    @After
    fun closeScreens() = device.close()

    /**
     * Intents without a component, such as the browser's VIEW, give their action instead of a
     * class name.
     */
    private fun started() = device.takeStarted().map { it.component?.className ?: it.action }

    @Test
    fun theButtonsFollowTheStoredConfigAndTheRegion() {
        // settle waits until the Google button shows before the top screen is cast to
        // TeamSignInActivity.
        val screen = device.open().settle { shown()[0] }.top as TeamSignInActivity
        // The seed's config turns every way of signing in on, in the "sea" region.
        assertEquals("Log in", device.view<TextView>("login_button").text.toString())
        assertEquals(listOf(true, true, true, true, true), shown())

        // With "eu" as the only region, Google is expected hidden while the other four stay
        // visible.
        screen.onRegionsChanged(listOf(AuthRegion().apply { _id = "eu" }))
        assertEquals(listOf(false, true, true, true, true), shown())
        // A config that enables only Google and username/password hides True, OneLogin and the
        // divider; Google stays hidden because the region is still "eu".
        screen.onGlobalConfigChanged(AuthGlobalConfig(googleSSOEnabled = true, usernamePasswordEnabled = true))
        assertEquals(listOf(false, false, false, false, true), shown())
        screen.onRegionSelected(AuthRegion().apply { _id = "sea" })
        // Back in "sea" with the form turned off, only the Google button is left.
        screen.onGlobalConfigChanged(AuthGlobalConfig(googleSSOEnabled = true, usernamePasswordEnabled = false))
        assertEquals(listOf(true, false, false, false, false), shown())
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysThenTheRightOneOpensHome() {
        // After the failed login, settle waits for the error dialog; no screen is expected to have
        // been started.
        device.open().perform("type:sign_in_domain=acme").perform("type:sign_in_username=alice")
            .perform("type:sign_in_password=wrong").perform("click:login_button")
            .settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Wrong team, username or password.", message.text.toString())
        assertTrue(device.top is TeamSignInActivity)
        assertEquals(emptyList<String>(), started())

        // Pressing OK, retyping the right password and logging in again is expected to start
        // HomeActivity2 and nothing else.
        device.perform("dialog:OK").perform("type:sign_in_password=alice-password").perform("click:login_button")
            .settle { device.started.isNotEmpty() }
        assertEquals(listOf(HomeActivity2::class.java.name), started())
        // The held token is read as JSON, and its "user" field names the signed-in user.
        assertEquals("u1", rig.heldToken()["user"].asString)
    }

    @Test
    fun theSingleSignOnButtonsSignInThroughTheirServices() {
        val sso = rig.server.state.getAsJsonObject("auth").getAsJsonObject("sso").getAsJsonObject("tokens")
        for (button in listOf("google_button", "one_login_button")) {
            device.open().perform("click:$button").settle { device.started.isNotEmpty() }
            assertEquals(listOf(HomeActivity2::class.java.name), started())
            assertEquals("u1", rig.heldToken()["user"].asString)
        }
        // The server keeps one SSO token for each button pressed, in click order, each with its
        // service name.
        assertEquals(listOf("google", "onelogin"), sso.entrySet().map { it.value.asJsonObject["service"].asString })

        // True: AppAuth at the identity provider, whose answer the browser hands back; auto sign-in
        // then signs in to a network with the stored id token.
        device.open().perform("click:true_button").settle { device.started.size == 8 }
        // settle above waits for eight launches, the length of this chain, and the list is
        // compared by simple class or action name.
        assertEquals(listOf("SignInWorkspaceTrueActivity", "AuthorizationManagementActivity", "VIEW",
            "RedirectUriReceiverActivity", "AuthorizationManagementActivity", "SignInAutoActivity", "UpdateConfigActivity",
            "HomeActivity2"),
            started().map { it!!.substringAfterLast('.') })
        // After the True flow, the id token stored for the rig's domain must be valid and carry a
        // nonce.
        val idToken = AuthIdTokenCurrent(rig.domain).execute().blockingGet()
        assertTrue(idToken.areTokensValid() && idToken.nonce != null)
        assertEquals("n3", rig.heldToken()["network"].asString)
    }
}
