package com.syvavia.util

import androidx.core.content.ContextCompat
import com.syvavia.App.Eko
import com.syvavia.eko.R

/**
 * The app's colours: the action colour tints buttons, icons and highlights.
 */
object Colors {
    fun action(): Int = ContextCompat.getColor(Eko.get(), R.color.action_color)

    val defaultActionColor: Int
        get() = action()

    val defaultThemeColor: Int
        get() = ContextCompat.getColor(Eko.get(), R.color.theme_color)
}
