/*
 * Tests dialog fragments on a bare AppCompatActivity. Each dialog is shown with the activity's
 * fragment manager, the main looper is idled so the dialog appears, and ShadowDialog returns the
 * AlertDialog to click. Results come as rx.Observable streams read by record, which collects each
 * emitted value and a done marker on completion, so a test sees both the answer and that the
 * stream ended. Covered are AlertListDialog picks and dismissal, ConfirmDialogFragment confirm and
 * cancel, the backend error dialog, and MessageActionDialogFragment's action order, colour, and
 * the share option gated on eko.config.
 */
package com.syvavia.common.dialog

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.core.service.rxsocket.BackendErrorType
import com.syvavia.thread_.dialog.MessageActionDialogFragment
import com.syvavia.thread_.dialog.MessageActionDialogFragment.Action
import com.syvavia.util.Colors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * The activity is built and set up when the test instance is constructed. JUnit makes a new
     * instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fm = activity.supportFragmentManager

    /**
     * Runs everything queued on Robolectric's main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles first, because show() only schedules the fragment transaction, and the dialog exists
     * once that has run.
     */
    private fun shown(): AlertDialog {
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Subscribes at once and returns the list. Errors are ignored, so a failed stream shows up as
     * no done. The tests subscribe after clicking, so the streams must still deliver answers given
     * before subscription.
     */
    private fun <T> record(observable: rx.Observable<T>) = mutableListOf<Any?>().also { out ->
        observable.subscribe({ out += it }, {}, { out += "done" })
    }

    @Test
    fun aPickedListItemIsTheResultAndADismissalGivesNone() {
        val dialog = AlertListDialog.builder()
            .addItem(AlertListDialog.createItem(1, "One")).addItem(listOf(AlertListDialog.createItem(2, "Two")))
            .build().show(fm)
        val list = shown().listView
        assertEquals("Two", list.adapter.getItem(1).toString())
        // Position 1 is Two, the item added through the list overload, and its key 2 becomes the
        // result.
        list.performItemClick(null, 1, 1)
        assertEquals(2, (record(dialog.result())[0] as AlertListDialog.ItemListData).key)

        val dismissed = AlertListDialog.builder().addItem(AlertListDialog.createItem(1, "One")).build().show(fm)
        shown().dismiss()
        idle()
        // A dismissal without a pick completes the result with no value.
        assertEquals(listOf("done"), record(dismissed.result()))
    }

    @Test
    fun theConfirmButtonConfirmsInTheActionColour() {
        val dialog = ConfirmDialogFragment.builder().setTitle("Delete?").setConfirmText("Yes").build().show(fm)
        val confirm = shown().getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Yes", confirm.text.toString())
        // The positive button's text is drawn in the action colour.
        assertEquals(Colors.action(), confirm.currentTextColor)
        confirm.performClick()
        idle()
        // Confirming emits true, then completes.
        assertEquals(listOf(true, "done"), record(dialog.confirm()))
    }

    @Test
    fun aBackendErrorDialogShowsItsTextsAndCancelConfirmsNothing() {
        val dialog = ConfirmDialogFragment.fromBackendErrorType(activity, BackendErrorType.UNKNOWN).build().show(fm)
        val alert = shown()
        assertEquals(activity.getString(BackendErrorType.UNKNOWN.description), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // Cancel answers false on result(). confirm() completes with no value, so it emits only on
        // a positive answer.
        assertEquals(listOf(false, "done"), record(dialog.result()))
        assertEquals(listOf("done"), record(dialog.confirm()))

        // Closed without a button (back, or a touch outside), it answers false too.
        val closed = ConfirmDialogFragment.builder().setTitle("Leave?").build().show(fm)
        shown().cancel()
        idle()
        assertEquals(listOf(false, "done"), record(closed.result()))
    }

    private fun actions(builder: MessageActionDialogFragment.Builder) = builder.build().show(fm).let {
        // The action list is the first child of the dialog's custom view container.
        it to shown().findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ListView
    }

    @Test
    fun messageActionsShowInTheirOrderAndThePickIsTheResult() {
        val (dialog, list) = actions(MessageActionDialogFragment.builder().addDelete().addCopy().addAcknowledge().addShare())
        // The actions were added as delete, copy, acknowledge, share, but are listed as
        // acknowledge, copy, delete. The list order does not follow the add calls, and share is
        // absent because SHARE_OUT is not enabled.
        assertEquals(listOf(Action.ACKNOWLEDGE, Action.COPY, Action.DELETE), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        val ack = list.adapter.getView(0, null, list) as TextView
        // Acknowledge's text carries a ForegroundColorSpan in the action colour.
        assertEquals(Colors.action(), (ack.text as Spanned).getSpans(0, ack.text.length, ForegroundColorSpan::class.java)[0].foregroundColor)
        list.performItemClick(null, 1, 1)
        assertEquals(listOf(Action.COPY, "done"), record(dialog.result()))
        // Picking an action dismisses the dialog, and a null dialog counts as not showing.
        assertFalse(dialog.dialog?.isShowing ?: false)
        // A builder with only addTask is not empty.
        assertFalse(MessageActionDialogFragment.builder().addTask().isEmpty)
    }

    @Test
    fun shareIsOfferedOnlyWhenTheNetworkEnablesSharingOut() {
        // Sets the SHARE_OUT flag in eko.config before building, so addShare yields the SHARE
        // action.
        activity.getSharedPreferences("eko.config", 0).edit().putBoolean("SHARE_OUT", true).commit()
        assertEquals(Action.SHARE, actions(MessageActionDialogFragment.builder().addShare()).second.adapter.getItem(0))
    }
}
