/*
 * Builds the Intent that opens FormPreviewActivity and lets that screen read the values back. Each
 * setter writes one extra under a fixed key and returns this so calls can be chained. Each static
 * getter reads the same key from the Intent that was received, so a setter and its getter must
 * keep using the same constant. Most values are stored as plain strings, longs or booleans. The
 * form template travels as a Parceler wrapper and the select-all list as JSON text.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormPreviewActivity;
import com.syvavia.form.model.FormFieldTemplateModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.parceler.Parcels;

import timber.log.Timber;

public class OpenFormPreviewIntent extends EkoIntent {

    /**
     * The key strings are the contract with the receiving screen. FORM_ID has the same text as the
     * form id key in OpenFormRecipientsDetailIntent, so either class's getter reads a value set
     * through the other.
     */
    private static final String RESPONSE_TIER = "com.ekocustom.tm.intent.extra..response_tier";
    private static final String TEMPLATE_ID = "com.ekocustom.tm.intent.extra..template_id";
    private static final String DATA = "com.ekocustom.tm.intent.extra..data";
    private static final String DUE_DATE = "com.ekocustom.tm.intent.extra..due_date";
    private static final String SUBJECT = "com.ekocustom.tm.intent.extra..subject";
    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..group_id";
    private static final String THREAD_ID = "com.ekocustom.tm.intent.extra..thread_id";
    private static final String NAME = "com.ekocustom.tm.intent.extra..name";
    private static final String SELECT_ALL = "com.ekocustom.tm.intent.extra..select_all";
    private static final String IS_SELECT_ALL = "com.ekocustom.tm.intent.extra..is_select_all";
    private static final String FORM_ID = "com.ekocustom.tm.intent.extra..form_id";
    private static final String IS_DRAFT = "com.ekocustom.tm.intent.extra..draft";

    public OpenFormPreviewIntent(Context context) {
        super(context, FormPreviewActivity.class);
    }

    public OpenFormPreviewIntent setResponseTier(@NonNull String responseTier) {
        putExtra(RESPONSE_TIER, responseTier);
        return this;
    }

    public static String getResponseTier(Intent intent) {
        return intent.getStringExtra(RESPONSE_TIER);
    }

    public OpenFormPreviewIntent setTemplateId(@NonNull String templateId) {
        putExtra(TEMPLATE_ID, templateId);
        return this;
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    /**
     * The model is wrapped with Parcels.wrap for the FormFieldTemplateModel type so it can travel
     * as a Parcelable extra, and getData unwraps it from the same key.
     */
    public OpenFormPreviewIntent setData(@NonNull FormFieldTemplateModel data) {
        putExtra(DATA, Parcels.wrap(FormFieldTemplateModel.class,data));
        return this;
    }

    public static FormFieldTemplateModel getData(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra(DATA));
    }

    public OpenFormPreviewIntent setDueDate(@NonNull long dueDate) {
        putExtra(DUE_DATE, dueDate);
        return this;
    }

    /**
     * Returns 0 when no due date was set, so a missing date cannot be told apart from an explicit
     * 0.
     */
    public static long getDueDate(Intent intent) {
        return intent.getLongExtra(DUE_DATE, 0);
    }

    public OpenFormPreviewIntent setSubject(@NonNull String subject) {
        putExtra(SUBJECT, subject);
        return this;
    }

    public static String getSubject(Intent intent) {
        return intent.getStringExtra(SUBJECT);
    }

    public OpenFormPreviewIntent setGroupId(@NonNull String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenFormPreviewIntent setThreadId(@NonNull String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    public OpenFormPreviewIntent setFormName(@NonNull String formName) {
        putExtra(NAME, formName);
        return this;
    }

    public static String getFormName(Intent intent) {
        return intent.getStringExtra(NAME);
    }

    /**
     * Only the JSON text of the array is stored, computed at this call, so later changes to the
     * passed array do not reach the intent; getSelectAll parses the text back.
     */
    public OpenFormPreviewIntent setSelectAll(@NonNull JSONArray selectAll) {
        putExtra(SELECT_ALL, selectAll.toString());
        return this;
    }

    /**
     * Parses the stored text into a new array. If parsing throws JSONException, the error is
     * logged and an empty array is returned instead of failing.
     */
    public static JSONArray getSelectAll(Intent intent) {
        JSONArray jsonArray;
        String jsonArrayString = intent.getStringExtra(SELECT_ALL);
        try {
            jsonArray = new JSONArray(jsonArrayString);
        } catch (JSONException e) {
            Timber.e(e);
            jsonArray = new JSONArray();
        }

        return jsonArray;
    }

    public OpenFormPreviewIntent setIsSelectAll(@NonNull boolean isSelectAll) {
        putExtra(IS_SELECT_ALL, isSelectAll);
        return this;
    }

    /**
     * Returns false when the extra was never set; getIsDraft below behaves the same way.
     */
    public static boolean getIsSelectAll(Intent intent) {
        return intent.getBooleanExtra(IS_SELECT_ALL,false);
    }

    public OpenFormPreviewIntent setFormId(@NonNull String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormPreviewIntent setDraft(boolean isDraft) {
        putExtra(IS_DRAFT, isDraft);
        return this;
    }

    public static boolean getIsDraft(Intent intent) {
        return intent.getBooleanExtra(IS_DRAFT, false);
    }
}
