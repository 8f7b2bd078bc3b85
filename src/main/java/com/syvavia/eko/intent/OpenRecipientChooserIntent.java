/*
 * Builds the Intent that opens RecipientChooserActivity, adding one flag on top of the options
 * inherited from UserChooserIntent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.NewGroup.RecipientChooserActivity;

public class OpenRecipientChooserIntent extends UserChooserIntent {

    private static final String IS_RETURN_MODEL = "com.ekocustom.tm.intent.extra..isReturnModel";

    public OpenRecipientChooserIntent(Context context) {
        super(context, RecipientChooserActivity.class);
    }

    /**
     * Returns false when the flag was never set. The key text is the same as in
     * OpenSelectUserSearchIntent.
     */
    public static boolean getIsReturnModel(Intent intent) {
        return intent.getBooleanExtra(IS_RETURN_MODEL, false);
    }

    public OpenRecipientChooserIntent setIsReturnModel(@NonNull boolean isReturnModelData) {
        putExtra(IS_RETURN_MODEL, isReturnModelData);
        return this;
    }
}
