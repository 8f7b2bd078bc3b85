/*
 * Builds the Intent that opens FormRecipientsDetailActivity carrying a form id and a tier, each
 * set through a chaining setter and read back by a static getter on the same key.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormRecipientsDetailActivity;

public class OpenFormRecipientsDetailIntent extends EkoIntent {

    private static final String FORM_ID = "com.ekocustom.tm.intent.extra..form_id";
    private static final String TIER = "com.ekocustom.tm.intent.extra..tier";

    public OpenFormRecipientsDetailIntent(Context context) {
        super(context, FormRecipientsDetailActivity.class);
    }

    public OpenFormRecipientsDetailIntent setFormId(@NonNull String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    /**
     * Returns tier 0 when setTier was never called, the same default the other getTier methods
     * use.
     */
    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    public OpenFormRecipientsDetailIntent setTier(@NonNull int tier) {
        putExtra(TIER, tier);
        return this;
    }
}
