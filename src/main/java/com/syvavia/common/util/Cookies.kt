package com.syvavia.common.util

import android.webkit.CookieManager

object Cookies {
    /**
     * Removes every cookie the app's web views hold.
     */
    fun clear() {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
