package com.syvavia.common.security

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syvavia.common.intent.OpenSecureWebView
import com.syvavia.core.model.auth.token.AuthTokenScope
import com.syvavia.eko.Activities.BaseActivity

/**
 * Shows the intent's page, with the signed-in user's access token when the intent asks for the app's
 * headers, and closes with RESULT_OK once a page at the done URL starts loading.
 */
open class SecureWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OpenSecureWebView.getTitle(intent)?.let { title = it }
        val doneUrl = OpenSecureWebView.getDoneUrl(intent)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (doneUrl != null && url.startsWith(doneUrl)) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        setContentView(webView)
        webView.loadUrl(OpenSecureWebView.getUrl(intent), headers())
    }

    protected open fun headers(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        if (OpenSecureWebView.useEkoHeaders(intent)) {
            AuthTokenScope().database(application).unique().blockingGet()?.let { headers["Authorization"] = "Bearer ${it.accessToken}" }
        }
        return headers
    }
}
