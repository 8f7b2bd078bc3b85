/*
 * Builds the Intent that opens FormSelectUserSearchActivity, adding a toolbar title and a
 * return-model flag to the options inherited from UserChooserIntent. Each value is read back by a
 * static getter on the same key.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormSelectUserSearchActivity;

public class OpenSelectUserSearchIntent extends UserChooserIntent {
    private static final String TITLE_TOOLBAR = "com.ekocustom.tm.intent.extra..titleToolbar";
    private static final String IS_RETURN_MODEL = "com.ekocustom.tm.intent.extra..isReturnModel";

    public OpenSelectUserSearchIntent(Context context) {
        super(context, FormSelectUserSearchActivity.class);
    }

    public static String getTitleToolbar(Intent intent) {
        return intent.getStringExtra(TITLE_TOOLBAR);
    }

    public OpenSelectUserSearchIntent setTitleToolbar(@NonNull String titleToolbar) {
        putExtra(TITLE_TOOLBAR, titleToolbar);
        return this;
    }

    /**
     * Returns false when unset. The key matches OpenRecipientChooserIntent's, so either class's
     * getter reads a flag set through the other.
     */
    public static boolean getIsReturnModel(Intent intent) {
        return intent.getBooleanExtra(IS_RETURN_MODEL, false);
    }

    public OpenSelectUserSearchIntent setIsReturnModel(@NonNull boolean isReturnModel) {
        putExtra(IS_RETURN_MODEL, isReturnModel);
        return this;
    }
}
