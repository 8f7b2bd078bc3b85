/*
 * Exercises the PIN lock through its screens. A PIN is set on PinLockActivity and unlocked on
 * PinLockVerifyActivityV2. Wrong PINs add to a counter and impose a wait. PinLockSettingActivityV2
 * acts as a gate: it starts the verify screen on each resume unless its last request used
 * FileProviderIntent's code. The PIN intents each open a screen with a dialog. enter fills the
 * input and clicks the button, and every screen here is driven that way.
 */
package com.syvavia.crypto

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.syvavia.common.intent.FileProviderIntent
import com.syvavia.crypto.pinlock.activity.PinLockActivity
import com.syvavia.crypto.pinlock.activity.PinLockSettingActivityV2
import com.syvavia.crypto.pinlock.activity.PinLockVerifyActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenPinLockIntent
import com.syvavia.eko.intent.PinLockSettingIntent
import com.syvavia.eko.intent.PinLockVerifyIntentV2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PinLockTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun enter(activity: Activity, pin: String) {
        activity.findViewById<EditText>(R.id.pin_lock_input).setText(pin)
        activity.findViewById<TextView>(R.id.pin_lock_button).performClick()
    }

    /**
     * Opens the verify screen with type 4, the same extra that the gate's own request carries.
     */
    private fun verifyScreen() = Robolectric.buildActivity(PinLockVerifyActivityV2::class.java,
        PinLockVerifyIntentV2(app).putExtra("type", 4)).setup().get()

    @Test
    fun settingAPinStoresTheWrappedKeyAndTheRightPinUnlocks() {
        val set = Robolectric.buildActivity(PinLockActivity::class.java, OpenPinLockIntent(app)).setup().get()
        enter(set, "123456")
        // Only after the second, matching entry does the screen finish with the lock enabled.
        enter(set, "123456")
        assertTrue(set.isFinishing && PinLock.isEnabled())
        // clone keeps a copy because the next line overwrites the in-memory key. A successful
        // verify must restore the original by unwrapping the stored key.
        val realmKey = PinLock.getRealmKey().clone()
        PinLock.setRealmKey(ByteArray(64) { 1 })

        val verify = verifyScreen()
        enter(verify, "123456")
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertArrayEquals(realmKey, PinLock.getRealmKey())
    }

    @Test
    fun wrongPinsCountAndMakeTheUserWaitEvenForTheRightPin() {
        // Stores a realm key wrapped under the key derived from "123456" and DEFAULT_SALT, so this
        // test can verify without the set screen.
        PinLock.keyStore(app).set(RealmEncryption.encryptKey(
            PinLock.genKey("123456".toCharArray(), PinLock.DEFAULT_SALT), RealmEncryption.initKey()))
        val verify = verifyScreen()
        // Five wrong entries give a count of 5 and a waiting time later than now.
        repeat(5) { enter(verify, "654321") }
        assertEquals(5, PinLock.getWrongCount(app).get())
        assertTrue(PinLock.getWaitingTime(app).get()!! > System.currentTimeMillis())
        // While the wait lasts, even the right PIN leaves the screen open.
        enter(verify, "123456")
        assertFalse(verify.isFinishing)

        // A waiting time of 0 ends the wait. The right PIN then finishes the screen and resets the
        // count to 0.
        PinLock.setWaitingTime(app, 0)
        enter(verify, "123456")
        assertTrue(verify.isFinishing)
        assertEquals(0, PinLock.getWrongCount(app).get())
    }

    @Test
    fun theGateOpensTheVerifyScreenUnlessTheRequestCodeIsMarkedToSkip() {
        // For the gate in this test, a stored non-empty value is enough to ask for the PIN.
        PinLock.keyStore(app).set("wrapped")
        val controller = Robolectric.buildActivity(PinLockSettingActivityV2::class.java).setup()
        val screen = shadowOf(controller.get())
        val verify = screen.nextStartedActivityForResult
        assertEquals(PinLock.REQUEST_CODE, verify.requestCode)
        assertEquals(PinLockVerifyActivityV2::class.java.name, verify.intent.component!!.className)
        assertEquals(4, verify.intent.getIntExtra("type", 0))

        // A full pause-to-resume cycle starts the verify screen again.
        controller.pause().stop().restart().resume()
        assertEquals(PinLock.REQUEST_CODE, screen.nextStartedActivityForResult.requestCode)

        // A request with FileProviderIntent.REQUEST_CODE makes the next resume skip the gate. The
        // following read consumes that started intent, so the final null reflects only what the
        // resume started.
        controller.get().startActivityForResult(Intent(), FileProviderIntent.REQUEST_CODE)
        screen.nextStartedActivityForResult
        controller.pause().stop().restart().resume()
        assertNull(screen.nextStartedActivityForResult)
    }

    @Test
    fun thePinIntentsOpenTheirScreensWithTheirDialogs() {
        for ((intent, screen, message) in listOf(
            Triple(OpenPinLockIntent(app).setShowDialog(true), PinLockActivity::class.java, R.string.pin_lock_fingerprint),
            Triple(PinLockSettingIntent(app).setShowDialog(true), PinLockSettingActivityV2::class.java, R.string.pin_lock_detail))) {
            // The manifest must resolve each intent to its own screen class.
            assertEquals(screen.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            Robolectric.buildActivity(screen, intent).setup()
            val shown = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
            // The dialog text is the string formatted with 5 and 30.
            assertEquals(app.getString(message, 5, 30), shown.toString())
        }
    }
}
