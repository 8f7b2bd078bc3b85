package com.syvavia.login

import com.syvavia.common.security.SecureWebViewActivity
import com.syvavia.eko.intent.OpenChangePasswordWebViewIntent

/**
 * The secure web view where a user whose password has expired sets a new one: the page also gets the
 * password-expire token from the sign-in.
 */
class ChangePasswordWebViewActivity : SecureWebViewActivity() {
    override fun headers() = super.headers().apply {
        put("password_expire_token", OpenChangePasswordWebViewIntent.getPasswordExpireToken(intent))
    }
}
