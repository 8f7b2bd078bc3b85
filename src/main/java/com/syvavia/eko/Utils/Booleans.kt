package com.syvavia.eko.Utils

import com.syvavia.common.util.Views

object Booleans {
    /** VISIBLE when true, else GONE. */
    fun toVisibility(visible: Boolean): Int = Views.booleanToPresence(visible)
}
