/*
 * Opens FormCreateActivity with optional template, group, thread and form ids plus a draft flag.
 * Each setter returns this for chaining. The receiver reads each value with the matching static
 * getter. String getters return null for unset values.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormCreateActivity;

public class OpenFormCreateIntent extends EkoIntent {

    /**
     * These keys use a double dot after the prefix, so they match only these getters and not
     * EkoIntent.EXTRA + name keys.
     */
    private static final String FORM_TEMPLATE_ID = "com.ekocustom.tm.intent.extra..formTemplateId";
    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..groupId";
    private static final String THREAD_ID = "com.ekocustom.tm.intent.extra..threadId";
    private static final String FORM_ID = "com.ekocustom.tm.intent.extra..formId";
    private static final String DRAFT = "com.ekocustom.tm.intent.extra..draft";

    public OpenFormCreateIntent(Context context){
        super(context,FormCreateActivity.class);
    }

    public OpenFormCreateIntent setFormTemplateId(@NonNull String formTemplateId) {
        putExtra(FORM_TEMPLATE_ID,formTemplateId);
        return this;
    }

    public static String getFormTemplateId(@NonNull Intent intent) {
        return intent.getStringExtra(FORM_TEMPLATE_ID);
    }

    public OpenFormCreateIntent setGroupId(@NonNull String groupId) {
        putExtra(GROUP_ID,groupId);
        return this;
    }

    public static String getGroupId(@NonNull Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenFormCreateIntent setThreadId(@NonNull String threadId) {
        putExtra(THREAD_ID,threadId);
        return this;
    }

    public static String getThreadId(@NonNull Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    public OpenFormCreateIntent setFormId(@NonNull String formId) {
        putExtra(FORM_ID,formId);
        return this;
    }

    public static String getFormId(@NonNull Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormCreateIntent setDraft(boolean isDraft) {
        putExtra(DRAFT,isDraft);
        return this;
    }

    public static Boolean isDraft(@NonNull Intent intent) {
        // The primitive false default is boxed, so this never returns null, even when setDraft was
        // never called.
        return intent.getBooleanExtra(DRAFT,false);
    }
}
