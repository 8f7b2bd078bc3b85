/*
 * Builds the Intent that opens GroupHierarchyAssigneeChooserActivity. The constructor writes the
 * template id, tier and hierarchy flag, so those three extras are present on every intent built
 * here. Other values are added through chaining setters, several of which override
 * UserChooserIntent setters to store under keys defined in this class. Static getters read the
 * same keys from the received Intent, and the preselected users travel as a Parceler-wrapped list.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.GroupHierarchyAssigneeChooserActivity;
import com.syvavia.form.model.FormUserModel;

import java.util.ArrayList;

import org.parceler.Parcels;

public class OpenGroupHierarchyAssigneeChooserIntent extends UserChooserIntent {

    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..groupId";
    private static final String THREAD_ID = "com.ekocustom.tm.intent.extra..threadId";
    private static final String TEMPLATE_ID = "com.ekocustom.tm.intent.extra..templateId";
    private static final String TIER = "com.ekocustom.tm.intent.extra..tier";
    private static final String DESCRIPTION = "com.ekocustom.tm.intent.extra..description";
    private static final String TITLE = "com.ekocustom.tm.intent.extra..title";
    private static final String IS_HIERARCHY = "com.ekocustom.tm.intent.extra..hierarchy";
    private static final String CONDITION_DETAIL = "com.ekocustom.tm.intent.extra..conditionDetail";
    private static final String MODEL_USERS = "com.ekocustom.tm.intent.extra..modelUser";

    /**
     * tier and isHierarchy are stored as int and boolean extras, which getTier and getIsHierarchy
     * read back.
     */
    public OpenGroupHierarchyAssigneeChooserIntent(Context context, @NonNull String templateId,
                                                   int tier, boolean isHierarchy) {
        super(context, GroupHierarchyAssigneeChooserActivity.class);
        putExtra(TEMPLATE_ID, templateId);
        putExtra(TIER, tier);
        putExtra(IS_HIERARCHY, isHierarchy);
    }


    /**
     * The list is wrapped with Parcels.wrap so it can go in as a Parcelable, and
     * getSelectedHierarchyUsers unwraps it from the same key.
     */
    public OpenGroupHierarchyAssigneeChooserIntent setSelectedHierarchyUsers(ArrayList<FormUserModel> modelArrayList) {
        putExtra(MODEL_USERS, Parcels.wrap(modelArrayList));
        return this;
    }

    public static ArrayList<FormUserModel> getSelectedHierarchyUsers(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra(MODEL_USERS));
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    /**
     * Defaults to true, unlike the other boolean getters here. The default only applies to an
     * intent not built by this class, because the constructor always stores the flag.
     */
    public static boolean getIsHierarchy(Intent intent) {
        return intent.getBooleanExtra(IS_HIERARCHY, true);
    }

    /**
     * Stored under this class's IS_HIERARCHY key, which its getIsHierarchy reads.
     */
    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setIsHierarchy(boolean isHierarchy) {
        putExtra(IS_HIERARCHY, isHierarchy);
        return this;
    }

    /**
     * Does not call the superclass method, so the title goes only under this class's TITLE key,
     * which getTitle reads. setDescription and setConditionDetail below follow the same pattern.
     */
    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setTitle(@NonNull String title) {
        putExtra(TITLE, title);
        return this;
    }

    public static String getDescription(Intent intent) {
        return intent.getStringExtra(DESCRIPTION);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    /**
     * Stores the tier key under a literal key string rather than a constant, without calling the
     * superclass method.
     */
    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setTierKey(@NonNull String tierKey) {
        putExtra("com.ekocustom.tm.intent.extra..tierKey", tierKey);
        return this;
    }

    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setDescription(@NonNull String description) {
        putExtra(DESCRIPTION, description);
        return this;
    }

    public OpenGroupHierarchyAssigneeChooserIntent setGroupId(@NonNull String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenGroupHierarchyAssigneeChooserIntent setThreadId(@NonNull String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setConditionDetail(@NonNull String conditionDetail) {
        putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }
}
