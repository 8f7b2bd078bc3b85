/*
 * Opens FormInformationActivity with a single form id extra, written by setFormId and read back by
 * the static getFormId.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormInformationActivity;

public class OpenFormInformationIntent extends EkoIntent {
    private static final String FORM_ID = "com.ekocustom.tm.intent.extra..form_id";

    public OpenFormInformationIntent(Context context){
        super(context,FormInformationActivity.class);
    }

    public OpenFormInformationIntent setFormId(@NonNull String formId) {
        putExtra(FORM_ID,formId);
        return this;
    }

    public static String getFormId(@NonNull Intent intent) {
        // Returns null when no form id was set.
        return intent.getStringExtra(FORM_ID);
    }
}
