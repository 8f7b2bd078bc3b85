/*
 * Builds four custom views in a Robolectric activity, drives each with clicks and setters, and
 * reads back tints, visibility, colours and listener calls. Each test makes its own view from the
 * activity field, so views share nothing but that activity. Results are read through child views
 * found by id, colour and enabled flags, and the members the views expose: the checkbox, the
 * send-button menu and the toolbar icons.
 */
package com.syvavia.eko.views

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.CompoundButtonCompat
import com.github.clans.fab.FloatingActionButton
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonListener
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView
import com.syvavia.task.view.CheckBoxView
import com.syvavia.util.Colors
import kotlinx.android.synthetic.main.view_floating_send_button.view.menu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets a freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theTaskCheckBoxTakesItsTintAndSwapsForTheSpinnerWhilePressed() {
        // The attribute set takes the place of XML inflation; the tint given as the hex string
        // "#ff0000" is expected to become Color.RED as the tint list's default colour.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ekoCheckBoxTint, "#ff0000").build()
        val view = CheckBoxView(activity, attrs)
        assertEquals(Color.RED, CompoundButtonCompat.getButtonTintList(view.checkBox)!!.defaultColor)
        // The click listener shows the progress bar, so the checks that follow see the pressed
        // state: spinner visible, checkbox invisible but still taking its space, and the view no
        // longer clickable.
        view.setOnClickListener { view.showProgressBar(true) }
        view.performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progress).visibility)
        assertEquals(View.INVISIBLE, view.checkBox.visibility)
        assertFalse(view.isClickable)
        // Made in code, it takes the action colour.
        assertEquals(Colors.action(), CompoundButtonCompat.getButtonTintList(CheckBoxView(activity).checkBox)!!.defaultColor)
    }

    @Test
    fun theSendButtonSendsOpensTheTaskActionAndClosesOnceSent() {
        val view = SendButtonView(activity)
        val calls = mutableListOf<String>()
        view.listener = object : SendButtonListener {
            override fun onLongPressed() { calls += "long" }
            override fun onTaskButtonClicked() { calls += "task" }
            override fun onTextMessageSend() = true.also { calls += "send" }
        }
        // The main button is the first FloatingActionButton child with no id, since the send and
        // task buttons carry ids; first throws if no child matches.
        val main = (0 until view.menu.childCount).map(view.menu::getChildAt).first { it is FloatingActionButton && it.id == View.NO_ID }
        // Order matters: this click and the later send-button click each add "send", the long
        // click adds "long" and the task button adds "task". The menu is opened without animation
        // before its buttons are clicked.
        main.performClick()
        main.performLongClick()
        view.menu.open(false)
        view.findViewById<View>(R.id.send_task_fab).performClick()
        view.findViewById<View>(R.id.send_text_fab).performClick()
        assertEquals(listOf("send", "long", "task", "send"), calls)
        assertTrue(view.isLongClickTriggered)
        // The listener returns true for the sent text message, and the menu is then expected to be
        // closed.
        assertFalse(view.menu.isOpened)
        // Going inactive swaps the menu colour to the inactive colour and disables the view; going
        // active restores the action colour and makes the view enabled and clickable again.
        view.setInactive(true)
        assertEquals(activity.getColor(R.color.inactive_color), view.menu.menuButtonColorNormal)
        assertFalse(view.isEnabled)
        view.setInactive(false)
        assertEquals(Colors.action(), view.menu.menuButtonColorNormal)
        assertTrue(view.isEnabled && view.isClickable)
    }

    @Test
    fun theColoredToolbarTintsItsIconsAndDropsItsUnderline() {
        val toolbar = ColoredToolbar(activity).also(activity::setContentView)
        var tint: Int? = null
        // The anonymous ColorDrawable records the default colour of any tint list set on it, which
        // shows what colorizeIcons applied to the menu icon.
        toolbar.menu.add("Edit").icon = object : ColorDrawable(Color.BLACK) {
            override fun setTintList(list: ColorStateList?) { tint = list?.defaultColor }
        }
        toolbar.setNavigationIcon(R.drawable.ic_compose_send)
        toolbar.colorizeIcons()
        // Idling the main looper runs posted work before the tint is read. The menu icon is
        // expected to get a tint list, while the navigation icon gets a SRC_IN colour filter.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Colors.action(), tint)
        assertEquals(PorterDuffColorFilter(Colors.action(), PorterDuff.Mode.SRC_IN), toolbar.navigationIcon!!.colorFilter)
        toolbar.disableUnderline()
        // Robolectric's drawable shadow reports the resource the background was created from.
        assertEquals(R.drawable.toolbar_bg_no_underline, shadowOf(toolbar.background).createdFromResId)
    }

    @Test
    fun theHomeToolbarShowsItsTitleAndLogoAndItsArrowTakesTheClick() {
        val toolbar = HomeToolbar(activity)
        toolbar.title = "Team"
        toolbar.setLogo(R.drawable.ic_compose_send)
        var clicked = false
        toolbar.setOnClickListener { clicked = true }
        assertEquals("Team", toolbar.findViewById<TextView>(R.id.title_text_view).text.toString())
        val logo = toolbar.findViewById<ImageView>(R.id.logo_image_view)
        // removeLogo clears this same ImageView, so the reference taken above stays valid.
        assertTrue(logo.drawable != null)
        toolbar.removeLogo()
        assertNull(logo.drawable)
        val arrow = toolbar.findViewById<View>(R.id.expand_image_view)
        assertEquals(View.VISIBLE, arrow.visibility)
        // The listener is set on the toolbar but the click goes to the expand arrow, so the arrow
        // is expected to pass its click on.
        arrow.performClick()
        assertTrue(clicked)
    }
}
