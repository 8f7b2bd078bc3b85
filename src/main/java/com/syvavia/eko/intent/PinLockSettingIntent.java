/*
 * Builds the launch intent for PinLockSettingActivityV2 with one boolean flag, stored by
 * setShowDialog and read back by isShowDialog on the receiving side.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.crypto.pinlock.activity.PinLockSettingActivityV2;

public class PinLockSettingIntent extends EkoIntent {

    private static final String KEY_SHOW_DIALOG_DETAIL = "com.ekocustom.tm.intent.extra.show_dialog_detail";

    public static boolean isShowDialog(Intent intent) {
        // An intent without the flag reads as false, the same as an explicit setShowDialog(false).
        return intent.getBooleanExtra(KEY_SHOW_DIALOG_DETAIL, false);
    }

    public PinLockSettingIntent setShowDialog(boolean isShowDialog) {
        putExtra(KEY_SHOW_DIALOG_DETAIL, isShowDialog);
        return this;
    }

    public PinLockSettingIntent(Context context) {
        super(context, PinLockSettingActivityV2.class);
    }
}
