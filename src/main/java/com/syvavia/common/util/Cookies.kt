/*
 * Removes every WebView cookie; the null callback leaves completion unreported.
 */
package com.syvavia.common.util

import android.webkit.CookieManager

object Cookies {
    fun clear() {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
