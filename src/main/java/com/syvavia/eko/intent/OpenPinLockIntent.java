/*
 * Builds the Intent that opens PinLockActivity, with one flag that the pin screen reads through
 * isShowDialog.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.crypto.pinlock.activity.PinLockActivity;

public class OpenPinLockIntent extends EkoIntent {

    private static final String KEY_SHOW_DIALOG_FINGERPRINT = "com.ekocustom.tm.intent.extra.show_dialog_fingerprint";

    public OpenPinLockIntent(Context context) {
        super(context, PinLockActivity.class);
    }

    /**
     * Returns false when setShowDialog was never called, so the fingerprint dialog flag is off by
     * default.
     */
    public static boolean isShowDialog(Intent intent) {
        return intent.getBooleanExtra(KEY_SHOW_DIALOG_FINGERPRINT, false);
    }

    public OpenPinLockIntent setShowDialog(@NonNull boolean isShow) {
        putExtra(KEY_SHOW_DIALOG_FINGERPRINT, isShow);
        return this;
    }
}
