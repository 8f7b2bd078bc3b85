/*
 * Builds the Intent that opens FormSignatureActivity and carries the details of one signature
 * step: form and action ids, label, type, value, index, whether a signature is required, a
 * confirmation message and a reason. Each setter writes one extra and returns this for chaining.
 * Each static getter reads the same key from the received Intent, returning null for a missing
 * string, 0 for a missing index and false for a missing flag.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormSignatureActivity;

public class OpenSignatureActivityIntent extends EkoIntent {

    /**
     * These keys use a single dot after extra, so they differ from the double-dot keys of the
     * other intents here; for example, a form id set with OpenFormPreviewIntent is not read by
     * getFormId.
     */
    private static final String KEY_FORM_ID = "com.ekocustom.tm.intent.extra.form_id";
    private static final String KEY_LABEL = "com.ekocustom.tm.intent.extra.label";
    private static final String KEY_ACTION_ID = "com.ekocustom.tm.intent.extra.action_id";
    private static final String KEY_TYPE = "com.ekocustom.tm.intent.extra.type";
    private static final String KEY_VALUE = "com.ekocustom.tm.intent.extra.value";
    private static final String KEY_INDEX = "com.ekocustom.tm.intent.extra.index";
    private static final String KEY_SIGNATURE_REQUIRE = "com.ekocustom.tm.intent.extra.signature_require";
    private static final String KEY_CONFIRM_MESSAGE = "com.ekocustom.tm.intent.extra.confirm_msg";
    private static final String KEY_REASON = "com.ekocustom.tm.intent.extra.reason";


    public OpenSignatureActivityIntent(Context context) {
        super(context, FormSignatureActivity.class);
    }

    public OpenSignatureActivityIntent setFormId(@NonNull String formId) {
        putExtra(KEY_FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(KEY_FORM_ID);
    }

    public OpenSignatureActivityIntent setActionId(@NonNull String actionId) {
        putExtra(KEY_ACTION_ID, actionId);
        return this;
    }

    public static String getActionId(Intent intent) {
        return intent.getStringExtra(KEY_ACTION_ID);
    }

    public OpenSignatureActivityIntent setLabel(@NonNull String label) {
        putExtra(KEY_LABEL, label);
        return this;
    }

    public static String getLabel(Intent intent) {
        return intent.getStringExtra(KEY_LABEL);
    }

    /**
     * Overrides setType without calling the superclass method, so the value only becomes an extra
     * under KEY_TYPE and this call does not set the intent's MIME type.
     */
    @Override
    public OpenSignatureActivityIntent setType(@NonNull String type) {
        putExtra(KEY_TYPE, type);
        return this;
    }

    public static String getType(Intent intent) {
        return intent.getStringExtra(KEY_TYPE);
    }

    public OpenSignatureActivityIntent setValue(@NonNull String value) {
        putExtra(KEY_VALUE, value);
        return this;
    }

    public static String getValue(Intent intent) {
        return intent.getStringExtra(KEY_VALUE);
    }


    public OpenSignatureActivityIntent setIndex(@NonNull int index) {
        putExtra(KEY_INDEX, index);
        return this;
    }

    /**
     * Returns 0 when setIndex was never called, so a missing index reads the same as index 0.
     */
    public static int getIndex(Intent intent) {
        return intent.getIntExtra(KEY_INDEX, 0);
    }

    public OpenSignatureActivityIntent setSignatureRequire(@NonNull boolean isSignatureRequire) {
        putExtra(KEY_SIGNATURE_REQUIRE, isSignatureRequire);
        return this;
    }

    public static boolean getIsSignatureRequire(Intent intent) {
        return intent.getBooleanExtra(KEY_SIGNATURE_REQUIRE, false);
    }

    public OpenSignatureActivityIntent setConfirmMessage(@NonNull String confirmMessage) {
        putExtra(KEY_CONFIRM_MESSAGE, confirmMessage);
        return this;
    }

    public static String getConfirmMessage(Intent intent) {
        return intent.getStringExtra(KEY_CONFIRM_MESSAGE);
    }

    public OpenSignatureActivityIntent setReason(@NonNull String reason) {
        putExtra(KEY_REASON, reason);
        return this;
    }

    public static String getReason(Intent intent) {
        return intent.getStringExtra(KEY_REASON);
    }
}
