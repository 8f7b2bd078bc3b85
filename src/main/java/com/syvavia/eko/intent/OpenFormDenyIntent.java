/*
 * Opens FormDenyActivity carrying a form id, an action id, a value, a label, a type and an option
 * index. Fluent setters write each extra, and static getters read them back on the receiving side.
 * Absent strings come back as null, and an absent index comes back as -1.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormDenyActivity;

public class OpenFormDenyIntent extends EkoIntent {
    /**
     * The FORM_ID string is identical to OpenFormInformationIntent's key, so either class's getter
     * reads the other's form id.
     */
    private static final String FORM_ID = "com.ekocustom.tm.intent.extra..form_id";
    private static final String FORM_ACTION_ID = "com.ekocustom.tm.intent.extra..form_action_id";
    private static final String FORM_VALUE = "com.ekocustom.tm.intent.extra..form_value";
    private static final String FORM_INDEX = "com.ekocustom.tm.intent.extra..form_index";
    private static final String FORM_LABEL = "com.ekocustom.tm.intent.extra..form_label";
    private static final String FORM_TYPE = "com.ekocustom.tm.intent.extra..form_type";

    public OpenFormDenyIntent(Context context){
        super(context,FormDenyActivity.class);
    }

    public OpenFormDenyIntent setFormId(@NonNull String formId) {
        putExtra(FORM_ID,formId);
        return this;
    }

    public static String getFormId(@NonNull Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormDenyIntent setFormActionId(@NonNull String formActionId) {
        putExtra(FORM_ACTION_ID,formActionId);
        return this;
    }

    public static String getFormActionId(@NonNull Intent intent) {
        return intent.getStringExtra(FORM_ACTION_ID);
    }

    public OpenFormDenyIntent setValue(@NonNull String value) {
        putExtra(FORM_VALUE,value);
        return this;
    }
    /**
     * The index is read back by getIndexOption, which uses -1 when it was never set.
     */
    public OpenFormDenyIntent setIndexOption(int index) {
        putExtra(FORM_INDEX,index);
        return this;
    }

    public static String getValue(@NonNull Intent intent) {
        return intent.getStringExtra(FORM_VALUE);
    }

    public OpenFormDenyIntent setLabel(@NonNull String label) {
        putExtra(FORM_LABEL,label);
        return this;
    }

    public static String getLabel(@NonNull Intent intent) {
        return intent.getStringExtra(FORM_LABEL);
    }

    @Override
    public OpenFormDenyIntent setType(@NonNull String type) {
        putExtra(FORM_TYPE,type);
        return this;
    }

    public static String getType(@NonNull Intent intent) {
        return intent.getStringExtra(FORM_TYPE);
    }

    public static int getIndexOption(@NonNull Intent intent) {
        // The -1 default sits outside the valid index range, so a receiver can tell that no option
        // was set.
        return intent.getIntExtra(FORM_INDEX, -1);
    }
}
