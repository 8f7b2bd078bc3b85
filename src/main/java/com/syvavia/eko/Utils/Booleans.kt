package com.syvavia.eko.Utils

import android.view.View

object Booleans {
    /** VISIBLE when true, else GONE. */
    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
