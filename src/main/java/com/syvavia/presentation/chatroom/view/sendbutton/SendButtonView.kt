/*
 * A floating send button that expands into a menu with send-text and send-task buttons, reporting
 * presses to a SendButtonListener. init inflates the layout, applies the action color and wires
 * the clicks. A tap on the main button and a tap on send_text_fab both go through sendTextMessage.
 * A long press sets isLongClickTriggered and calls onLongPressed, and the task button calls
 * onTaskButtonClicked. The icon toggle animation shrinks the menu icon, swaps its image, and grows
 * it back, choosing the image from the menu's open and enabled state.
 */
package com.syvavia.presentation.chatroom.view.sendbutton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import com.syvavia.eko.R
import com.syvavia.util.Colors
import com.github.clans.fab.FloatingActionButton
import kotlinx.android.synthetic.main.view_floating_send_button.view.*

class SendButtonView : RelativeLayout {
    // While null, taps and long presses report nothing and sendTextMessage never closes the menu.
    var listener: SendButtonListener? = null
    // Set on each long press and never cleared inside this class.
    var isLongClickTriggered: Boolean = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_floating_send_button, this, true)
        // A touch outside the expanded menu closes it.
        menu.setClosedOnTouchOutside(true)
        createCustomAnimation()
        setActionColors()
        menu.setOnMenuButtonClickListener { sendTextMessage() }
        menu.setOnMenuButtonLongClickListener {
            isLongClickTriggered = true
            listener?.onLongPressed()
            // Reports the long press as handled.
            true
        }

        menu.findViewById<FloatingActionButton>(R.id.send_text_fab).setOnClickListener { sendTextMessage() }

        menu.findViewById<FloatingActionButton>(R.id.send_task_fab).setOnClickListener { listener?.onTaskButtonClicked() }
    }

    fun setInactive(isInactive: Boolean) {
        isEnabled = !isInactive
        isClickable = !isInactive
        // Stays focusable even when inactive; only the normal color changes, so the pressed color
        // keeps the action color from setActionColors.
        isFocusable = true
        menu.menuButtonColorNormal = getButtonColor(isInactive)
    }

    private fun getButtonColor(isInactive: Boolean): Int {
        return if (isInactive) {
            resources.getColor(R.color.inactive_color)
        } else {
            Colors.action()
        }
    }


    private fun setActionColors() {
        val color = Colors.action()
        menu.menuButtonColorNormal = color
        menu.menuButtonColorPressed = color
        send_text_fab.colorNormal = color
        send_text_fab.colorPressed = color
        send_task_fab.colorNormal = color
        send_task_fab.colorPressed = color
    }

    internal fun sendTextMessage() {
        if (listener != null && listener!!.onTextMessageSend()) {
            // The menu closes only when the listener returns true; false leaves it open.
            menu.close(true)
        }
    }

    private fun createCustomAnimation() {
        val set = AnimatorSet()

        // Timing: the icon shrinks from 1.0 to 0.2 over 50 ms, then grows back over 150 ms, 200 ms
        // in total.
        val scaleOutX = ObjectAnimator.ofFloat(menu.menuIconView, "scaleX", 1.0f, 0.2f).setDuration(50)
        val scaleOutY = ObjectAnimator.ofFloat(menu.menuIconView, "scaleY", 1.0f, 0.2f).setDuration(50)

        val scaleInX = ObjectAnimator.ofFloat(menu.menuIconView, "scaleX", 0.2f, 1.0f).setDuration(150)
        val scaleInY = ObjectAnimator.ofFloat(menu.menuIconView, "scaleY", 0.2f, 1.0f).setDuration(150)

        // Attached to only one grow animator, so the image swaps once, at the smallest scale.
        scaleInX.addListener(AnimatorListener())

        set.play(scaleOutX).with(scaleOutY)
        // after(scaleOutX) starts the grow pair when the shrink ends; scaleOutY has the same 50 ms
        // duration.
        set.play(scaleInX).with(scaleInY).after(scaleOutX)
        // Applies to every child animator; a tension of 2 makes the grow pass 1.0 briefly before
        // settling.
        set.interpolator = OvershootInterpolator(2f)

        menu.setIconToggleAnimatorSet(set)
    }

    inner class AnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            menu.menuIconView.setImageResource(getMenuIcon())
        }
    }

    private fun getMenuIcon(): Int {
        // Both opened and enabled shows the send icon; any other state shows the clear icon.
        return if (menu.isOpened && menu.isEnabled) {
            R.drawable.ic_compose_send
        } else {
            R.drawable.ic_clear_white_24dp
        }
    }

    internal fun performMenuAction() {
        // A disabled menu reads as closed, so this calls open(true) even when the menu is
        // expanded.
        if (isOpened) {
            menu.close(true)
        } else {
            menu.open(true)
        }
    }

    // Requires the menu to be enabled as well as opened.
    internal val isOpened: Boolean
        get() = menu.isOpened && menu.isEnabled
}
