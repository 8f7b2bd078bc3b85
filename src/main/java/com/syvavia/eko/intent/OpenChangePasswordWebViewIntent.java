/*
 * Opens ChangePasswordWebViewActivity as a secure web view carrying a password-expiry token. The
 * constructor stores the token and then points the intent at the activity. Receivers read the
 * token back with getPasswordExpireToken.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.common.intent.OpenSecureWebView;
import com.syvavia.login.ChangePasswordWebViewActivity;

public class OpenChangePasswordWebViewIntent extends OpenSecureWebView {

    /**
     * The key is written out in full, with a double dot after the shared prefix, so it matches
     * only this class's own getter and not EkoIntent.EXTRA-based keys.
     */
    private static final String  PASSWORD_EXPIRE_TOKEN = "com.ekocustom.tm.intent.extra..password_expire_token";

    public OpenChangePasswordWebViewIntent(@NonNull Context context,@NonNull String passwordExpireToken) {
        super(context);
        setPasswordExpireToken(passwordExpireToken);
        // Setting the class after the parent constructor replaces any component it chose, so the
        // intent always targets this activity.
        setClass(context,ChangePasswordWebViewActivity.class);
    }

    private OpenChangePasswordWebViewIntent setPasswordExpireToken(@NonNull String passwordExpireToken) {
        putExtra(PASSWORD_EXPIRE_TOKEN,passwordExpireToken);
        return this;
    }

    public static String getPasswordExpireToken(Intent intent){
        // Returns null if the extra is missing.
        return intent.getStringExtra(PASSWORD_EXPIRE_TOKEN);
    }
}
