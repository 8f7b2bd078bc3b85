/*
 * Robolectric tests for the EasyBottomSheet menu. The first test shows a sheet of two rows, finds
 * the row views through the latest dialog, and taps them to check that a checked row ignores taps
 * and that the sheet is dismissed before a row's callback runs. The second test binds one view
 * holder twice in a row, first with an avatar file and then with a letter, and checks that the
 * first image never replaces the second item's icon.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.elvivik.publicchat.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EasyBottomSheetTest {
    /**
     * JUnit makes a new test class instance for each test, so each test gets its own created,
     * started and resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun rows(): ViewGroup {
        // The latest dialog is the sheet shown last, here the only one.
        val title = ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_holder_easy_bottom_sheet_title_text_view)
        // Three parents up from the title is the container with one child per menu item; this
        // depends on how deeply the row layout nests the title.
        return title.parent.parent.parent as ViewGroup
    }

    private fun tap(view: View) {
        // A down event followed by an up event inside the view's bounds counts as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Idling the main looper runs the work the click posted, such as the dismissal, before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTappedRowDismissesTheSheetThenRunsItsCallbackAndTheCheckedRowIgnoresTaps() {
        val taps = mutableListOf<String>()
        EasyBottomSheet.builder(activity)
            .addMenu(EasyBottomSheetMenuItem.Custom(activity, "Team", fallbackIcon = EasyBottomSheetFallbackIcon.Letter("team"), isCheck = true) { taps += "team" })
            .addMenu(EasyBottomSheetMenuItem.GalleryMenuItem(activity) { taps += "gallery:" + ShadowDialog.getLatestDialog().isShowing })
            .show()
        val rows = rows()
        // The second row, the gallery item, must span the sheet's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, rows.getChildAt(1).layoutParams.width)
        // The letter fallback shows the first letter of "team" in upper case, T.
        assertEquals("T", rows.findViewById<TextView>(R.id.view_holder_easy_bottom_sheet_fallback_icon_text_view).text.toString())

        // Row 0 is the checked Team item, so tapping it records nothing.
        tap(rows.getChildAt(0))
        assertTrue(taps.isEmpty())
        // The gallery callback records isShowing as false, which shows the sheet was dismissed
        // before the callback ran.
        tap(rows.getChildAt(1))
        assertEquals(listOf("gallery:false"), taps)
    }

    @Test
    fun aRowBoundAgainWhileItsImageLoadsShowsOnlyTheNewItem() {
        val file = File.createTempFile("avatar", ".png")
        // A real 8 by 8 PNG gives the Avatar fallback an image it could decode.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Setting the holder's view as the activity's content attaches it to a window, as a shown
        // row would be.
        val row = EasyBottomSheetViewHolder(activity) {}.also { activity.setContentView(it.itemView) }
        row.onBind(EasyBottomSheetMenuItem.Custom(activity, "Ann", fallbackIcon = EasyBottomSheetFallbackIcon.Avatar(file.path)) {})
        // The rebind comes before any looper idle, so the Avatar image load is still pending.
        row.onBind(EasyBottomSheetMenuItem.Custom(activity, "Beta", fallbackIcon = EasyBottomSheetFallbackIcon.Letter("beta")) {})
        val icon = row.itemView.findViewById<ImageView>(R.id.view_holder_easy_bottom_sheet_icon_image_view)
        // The image, were it to land, comes within milliseconds.
        val end = System.currentTimeMillis() + 1000
        // Keeps idling the main looper in 10 ms steps for up to one second, so a late image
        // delivery would run and be caught.
        while (icon.drawable == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) }
        // The icon stays empty and the text is B from "beta", so the pending Avatar result was
        // dropped.
        assertNull(icon.drawable)
        assertEquals("B", row.itemView.findViewById<TextView>(R.id.view_holder_easy_bottom_sheet_fallback_icon_text_view).text.toString())
    }
}
