package com.syvavia.signin.auto

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.syvavia.Home.HomeActivity2
import com.syvavia.config.EkoFeature
import com.syvavia.config.UpdateConfigActivity
import com.syvavia.core.AuthRig
import com.syvavia.legalagreenment.LegalAgreementActivity
import host.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignInAutoTest {
    @get:Rule
    val rig = AuthRig()
    private val device by lazy { Device(rig.server).apply { follow = false } }

    /**
     * The query is added to the deep-link uri as given, so callers pass key=value pairs joined by
     * &.
     */
    private fun withCode(query: String) = Intent(rig.app, SignInAutoActivity::class.java).setData(Uri.parse("eko://signin?$query"))

    /** The screens that auto sign-in with [intent] goes on to. */
    private fun next(intent: Intent) = device.open(intent).settle { device.started.isNotEmpty() }.takeStarted()
        .map { it.component!!.className }

    @Test
    fun eachWaySignsInThenGoesOnToHomeLegalAgreementOrUpdateConfig() {
        val config = rig.app.getSharedPreferences("eko.config", 0)
        // With SHARE_OUT set and an id token stored, the intent for n2 leads to HomeActivity2, and
        // the held token names n2.
        config.edit().putBoolean(EkoFeature.SHARE_OUT.name, true).commit()
        rig.storeIdToken()
        assertEquals(listOf(HomeActivity2::class.java.name), next(SignInAutoIntent(rig.app, "n2")))
        assertEquals("n2", rig.heldToken()["network"].asString)

        // Turning on LEGAL_AGREEMENT makes an auth-code sign-in go to the legal agreement screen
        // instead of home.
        config.edit().putBoolean(EkoFeature.LEGAL_AGREEMENT.name, true).commit()
        assertEquals(listOf(LegalAgreementActivity::class.java.name), next(withCode("authCode=code-alice")))

        // With the flags cleared and code-2 registered for u1 on the server, a code plus a region
        // leads to UpdateConfigActivity and makes "sea" the active region.
        config.edit().clear().commit()
        rig.server.state.getAsJsonObject("auth").getAsJsonObject("codes").addProperty("code-2", "u1")
        assertEquals(listOf(UpdateConfigActivity::class.java.name), next(withCode("authCode=code-2&regionCode=sea")))
        assertEquals("sea", rig.domain.regionRepository.active().blockingGet()._id)
    }

    @Test
    fun aFailingSignInShowsTheErrorDialogWhoseOkFinishesTheScreen() {
        // An auth code the server does not know ends in the error dialog.
        device.open(withCode("authCode=unknown")).settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Could not sign in to this network. Please try again.", message.text.toString())
        // The top screen is taken before OK is pressed so its finishing state can be checked
        // afterwards.
        val screen = device.top
        device.perform("dialog:OK")
        assertTrue(screen.isFinishing)
    }
}
