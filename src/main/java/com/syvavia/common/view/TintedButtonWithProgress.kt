package com.syvavia.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import com.syvavia.util.Colors

/**
 * A button in the action colour. While its work runs it is disabled ([setProgress]), so it cannot
 * start that work twice.
 */
class TintedButtonWithProgress(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    init {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Colors.action()))
    }

    fun setProgress(inProgress: Boolean) {
        isEnabled = !inProgress
    }
}
