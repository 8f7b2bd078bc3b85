/*
 * Builds an intent that starts PinLockVerifyActivityV2 from the given context, with no extras.
 */
package com.syvavia.eko.intent;

import android.content.Context;

import com.syvavia.crypto.pinlock.activity.PinLockVerifyActivityV2;

public class PinLockVerifyIntentV2 extends EkoIntent {

    public PinLockVerifyIntentV2(Context context) {
        super(context, PinLockVerifyActivityV2.class);
    }
}
