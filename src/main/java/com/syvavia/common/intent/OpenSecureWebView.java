/*
 * Builds an Intent that opens SecureWebViewActivity, or a subclass of it through the protected
 * constructor. The Intent carries a URL, a done URL, a title and an Eko-headers flag as extras.
 * The with methods each put one extra and return this for chaining. The static getters read the
 * same keys back on the receiving side.
 */
package com.syvavia.common.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.common.security.SecureWebViewActivity;
import com.syvavia.eko.intent.EkoIntent;

public class OpenSecureWebView extends EkoIntent {
    protected static final String URL = "com.ekocustom.tm.intent.extra..url";
    protected static final String DONE_URL = "com.ekocustom.tm.intent.extra..done.url";
    protected static final String TITLE = "android.intent.extra.TITLE";
    protected static final String USE_EKO_HEADERS = "com.ekocustom.tm.intent.extra..ekoheaders";

    public OpenSecureWebView(Context context) {
        super(context, SecureWebViewActivity.class);
    }

    protected OpenSecureWebView(Context context, Class<? extends SecureWebViewActivity> cls) {
        super(context, cls);
    }


    public OpenSecureWebView withUrl(String url) {
        putExtra(URL, url);
        return this;
    }

    public OpenSecureWebView withDoneUrl(String doneUrl) {
        putExtra(DONE_URL, doneUrl);
        return this;
    }

    public OpenSecureWebView withTitle(String title) {
        putExtra(TITLE, title);
        return this;
    }

    public OpenSecureWebView withEkoHeaders() {
        putExtra(USE_EKO_HEADERS, true);
        return this;
    }

    /**
     * Returns null when withUrl was not called; getDoneUrl and getTitle behave the same for their
     * keys.
     */
    public static String getUrl(Intent intent) {
        return intent.getStringExtra(URL);
    }

    public static String getDoneUrl(Intent intent) {
        return intent.getStringExtra(DONE_URL);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    /**
     * Defaults to false when withEkoHeaders was not called.
     */
    public static boolean useEkoHeaders(Intent intent) {
        return intent.getBooleanExtra(USE_EKO_HEADERS, false);
    }
}
