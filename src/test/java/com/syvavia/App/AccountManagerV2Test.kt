/*
 * Tests logout through the AuthRig rule, which gives each test a fresh server and app state. The
 * test first fills the state that logout has to clear: an SSO sign-in, synced startup params, a
 * PIN key, preferences, the badge and push preference files, eko.config feature flags, a cookie
 * and a posted notification. It then calls logout(false) and expects all of that cleared, while
 * the user id and the region list are kept and no activity starts. A second logout() with the
 * default argument is then expected to empty the regions, clear the user id, and open
 * TeamSignInActivity in a new, cleared task.
 */
package com.syvavia.App

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.core.AuthRig
import com.syvavia.core.domain.auth.AuthRegionList
import com.syvavia.core.domain.auth.AuthStartupParamsSync
import com.syvavia.crypto.PinLock
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.signin.TeamSignInActivity
import com.syvavia.signin.auth.SsoService
import com.syvavia.util.Colors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountManagerV2Test {
    @get:Rule
    val rig = AuthRig()

    @Test
    fun logoutClearsTheAccountsStateAndWithLoginAlsoTheUserAndTheDataThenOpensSignInInANewTask() {
        val app = rig.app
        // A live reference into the server's SSO token records. When logout empties it, the test
        // knows the OneLogin tokens were removed on the server.
        val oneLogin = rig.server.state.getAsJsonObject("auth").getAsJsonObject("sso").getAsJsonObject("tokens")
        SsoService.ONE_LOGIN.signIn().blockingGet()
        // Syncing the startup params gives a region list, which the first logout must leave at one
        // entry.
        AuthStartupParamsSync(rig.domain).execute(rig.cp).blockingAwait()
        PinLock.keyStore(app).set("wrapped key")
        EkoSharedPreferences.enablePin.set(true)
        EkoSharedPreferences.recentTaskCount.set(4)
        EkoSharedPreferences.actionColor().set(1)
        EkoSharedPreferences.themeColor().set(2)
        EkoSharedPreferences.hasAcceptedLegalAgreement().set(true)
        EkoSharedPreferences.myUserId().set("u1")
        app.getSharedPreferences("badges", Context.MODE_PRIVATE).edit().putInt("home", 3).commit()
        app.getSharedPreferences("push.sns", Context.MODE_PRIVATE).edit().putString("lastRegisteredToken", "t").commit()
        app.getSharedPreferences("eko.config", Context.MODE_PRIVATE).edit().putBoolean(EkoFeature.SHARE_OUT.name, true).commit()
        CookieManager.getInstance().setCookie("https://example.com", "session=1")
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.notify(1, Notification())

        // With false, this call clears the account's own state only. It finishes asynchronously,
        // so the test waits for the server's tokens to empty.
        AccountManagerV2.logout(false)
        rig.waitUntil { oneLogin.size() == 0 }
        assertNull(PinLock.keyStore(app).get())
        assertFalse(EkoSharedPreferences.enablePin.isSet || EkoSharedPreferences.recentTaskCount.isSet)
        assertFalse(EkoSharedPreferences.hasAcceptedLegalAgreement().isSet)
        // The colours are reset to the Colors defaults that get() returns, not merely left unset.
        assertEquals(listOf(Colors.defaultActionColor, Colors.defaultThemeColor),
            listOf(EkoSharedPreferences.actionColor().get(), EkoSharedPreferences.themeColor().get()))
        assertTrue(listOf("badges", "push.sns").all { app.getSharedPreferences(it, Context.MODE_PRIVATE).all.isEmpty() })
        // The eko.config flags written above form the active config, which is reported missing
        // after logout.
        assertTrue(EkoConfig().isActiveConfigMissing())
        assertNull(CookieManager.getInstance().getCookie("https://example.com"))
        assertEquals(0, shadowOf(notifications).size())
        // The user id survives logout(false), and no sign-in screen has been started yet.
        assertEquals("u1", EkoSharedPreferences.myUserId().get())
        assertEquals(1, AuthRegionList(rig.domain).execute().blockingGet().size)
        assertNull(shadowOf(app).nextStartedActivity)

        // The default argument also signs the user out. The region list empties asynchronously,
        // the user id is cleared, and sign-in opens.
        AccountManagerV2.logout()
        rig.waitUntil { AuthRegionList(rig.domain).execute().blockingGet().isEmpty() }
        assertNull(EkoSharedPreferences.myUserId().get())
        val login = shadowOf(app).nextStartedActivity
        assertEquals(TeamSignInActivity::class.java.name, login.component!!.className)
        // NEW_TASK together with CLEAR_TASK makes sign-in the only activity in a new task, so back
        // cannot return to the signed-out account's screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
    }
}
