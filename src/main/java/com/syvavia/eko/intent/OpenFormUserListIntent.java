/*
 * Builds the Intent that opens FormUserListActivity with a group, template, tier, selected user
 * ids, excluded user ids and a condition string. Setters chain and static getters read the same
 * keys back from the received Intent. The excluded ids are not copied as given: setExcludeUser
 * filters them out of a larger JSON array by tier before storing a plain string list.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.FormUserListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenFormUserListIntent extends EkoIntent {

    /**
     * Unlike the other keys, these two are public, so code outside this class can use the tier and
     * selected-user extras directly. The tier key text matches the one in
     * OpenFormRecipientsDetailIntent.
     */
    public static final String TIER = "com.ekocustom.tm.intent.extra..tier";
    public static final String SELECTED_USER = "com.ekocustom.tm.intent.extra..selected_user";
    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..group_id";
    private static final String EXCLUDE_USER = "com.ekocustom.tm.intent.extra..exclude_user";
    private static final String CONDITION_DETAIL = "com.ekocustom.tm.intent.extra..conditionDetail";
    private static final String TEMPLATE_ID = "com.ekocustom.tm.intent.extra..templateId";

    public OpenFormUserListIntent(Context context) {
        super(context, FormUserListActivity.class);
    }

    public OpenFormUserListIntent setGroupId(@NonNull String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    public OpenFormUserListIntent setTemplateId(@NonNull String templateId) {
        putExtra(TEMPLATE_ID, templateId);
        return this;
    }

    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    public OpenFormUserListIntent setTier(@NonNull int tier) {
        putExtra(TIER, tier);
        return this;
    }

    /**
     * Returns null when no list was stored, because getStringArrayListExtra has no default.
     * getExcludeUser behaves the same way unless setExcludeUser ran, since that method stores a
     * list on every call.
     */
    public static ArrayList<String> getUserIds(Intent intent) {
        return intent.getStringArrayListExtra(SELECTED_USER);
    }

    public OpenFormUserListIntent setUserIds(@NonNull ArrayList<String> userIds) {
        putStringArrayListExtra(SELECTED_USER, userIds);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    /**
     * Reads the tier already stored on this intent, so setTier must be called first, or tier 0 is
     * used. Only the excludedUsers of the first entry whose "tier" equals it are kept. For
     * example, tier 2 with [{"tier":1,...},{"tier":2,"excludedUsers":["a","b"]}] stores ["a","b"].
     * With no match, or a match without excludedUsers, an empty list is stored; entries that are
     * not objects are skipped.
     */
    public OpenFormUserListIntent setExcludeUser(@NonNull JSONArray excludeList) {
        // Starts empty so that, when no entry matches, the copy loop below adds nothing.
        JSONArray excludeUser = new JSONArray();
        ArrayList<String> excludeArray = new ArrayList<>();
        // Works because this builder is itself an Intent, so the static getter can read its own
        // extras.
        int tier = getTier(this);
        for (int k = 0; k < excludeList.length(); k++) {
            JSONObject object = excludeList.optJSONObject(k);
            if (object != null && tier == object.optInt("tier")) {
                // optJSONArray yields null if the matching entry lacks an excludedUsers array,
                // which is why the loop below checks for null.
                excludeUser = object.optJSONArray("excludedUsers");
                break;
            }
        }
        for (int i = 0; excludeUser != null && i < excludeUser.length(); i++) {
            // optString stores non-string elements, such as numbers, as their text.
            excludeArray.add(excludeUser.optString(i));
        }
        putStringArrayListExtra(EXCLUDE_USER, excludeArray);
        return this;
    }

    public static ArrayList<String> getExcludeUser(Intent intent) {
        return intent.getStringArrayListExtra(EXCLUDE_USER);
    }

    public OpenFormUserListIntent setConditionDetail(@NonNull String conditionDetail) {
        putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }
}
