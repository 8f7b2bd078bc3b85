/*
 * Maps a boolean to VISIBLE or GONE; false frees the view's layout space.
 */
package com.syvavia.common.util

import android.view.View

object Views {
    fun booleanToPresence(present: Boolean): Int = if (present) View.VISIBLE else View.GONE
}
