/*
 * Holds the options for a user chooser screen as intent extras. Each fluent setter stores one
 * extra and returns this for chaining, and a matching static getter reads it back from the Intent
 * the chooser activity receives. The target activity class comes from the caller or from a
 * subclass such as OpenTaskGroupAssigneeChooserIntent. Getters fall back to fixed values when an
 * extra is absent: null for strings and lists, false for flags, zero for tier and minimum weight,
 * and Integer.MAX_VALUE for the user limit.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class UserChooserIntent extends EkoIntent {

    /**
     * Extra key
     */
    private static final String SELECTED_USER = "com.ekocustom.tm.intent.extra..selectedUser";
    private static final String EXCLUDED_USER = "com.ekocustom.tm.intent.extra..excludedUser";
    private static final String EXTRA_MAX_USERS = "com.ekocustom.tm.intent.extra..maxUsers";
    private static final String IS_INCLUDE_MY_SELF = "com.ekocustom.tm.intent.extra..isIncludeMySelf";
    private static final String IS_HIERARCHY = "com.ekocustom.tm.intent.extra..isHierarchy";
    private static final String SELECT_ALL_USER = "com.ekocustom.tm.intent.extra..selectAll";
    private static final String CONDITION_DETAIL = "com.ekocustom.tm.intent.extra..conditionDetail";
    private static final String MINIMUM_WEIGHT = "com.ekocustom.tm.intent.extra..minimumWeight";
    public static final String TIER = "com.ekocustom.tm.intent.extra..tier";
    public static final String TIER_KEY = "com.ekocustom.tm.intent.extra..tierKey";
    public static final String TITLE = "com.ekocustom.tm.intent.extra..title";
    private static final String DESCRIPTION = "com.ekocustom.tm.intent.extra..description";
    /**
     * Equals the value getMaxUserSize falls back to, so passing it to setMaxUserSize behaves the
     * same as never setting a limit.
     */
    public static final int GLOBAL_MAX_USERS = Integer.MAX_VALUE;
    /**
     * A fixed cap far below GLOBAL_MAX_USERS that a caller can pass to setMaxUserSize.
     */
    public static final int FORM_MAX_USERS = 100;

    public UserChooserIntent setSelectedUserIds(ArrayList<String> keys) {
        this.putStringArrayListExtra(SELECTED_USER, keys);
        return this;
    }

    public UserChooserIntent setSelectedUserIds(String[] keys) {
        // Guava copies the array into the ArrayList that the list extra requires. Like the
        // ArrayList overload, this replaces any earlier selection stored under the same key.
        this.putStringArrayListExtra(SELECTED_USER, Lists.newArrayList(keys));
        return this;
    }

    public static List<String> getSelectedUserIds(Intent intent) {
        return intent.getStringArrayListExtra(SELECTED_USER);
    }

    public UserChooserIntent setMaxUserSize(int maxUserSize) {
        this.putExtra(EXTRA_MAX_USERS, maxUserSize);
        return this;
    }

    /**
     * @return Integer.MAX_VALUE if no size limit
     */
    public static int getMaxUserSize(Intent intent) {
        return intent.getIntExtra(EXTRA_MAX_USERS, Integer.MAX_VALUE);
    }

    public UserChooserIntent setIncludeMySelf(final boolean isIncludeMySelf) {
        this.putExtra(IS_INCLUDE_MY_SELF, isIncludeMySelf);
        return this;
    }

    public static boolean getIncludeMySelf(final Intent intent) {
        // Returns false when the caller never set the flag.
        return intent.getBooleanExtra(IS_INCLUDE_MY_SELF, false);
    }

    /**
     * constructor
     *
     * @param context context
     */
    public UserChooserIntent(Context context, Class<?> cls) {
        // Accepts any activity class, so the same option extras can launch different chooser
        // screens.
        super(context, cls);
    }

    public UserChooserIntent setIsHierarchy(boolean isHierarchy) {
        this.putExtra(IS_HIERARCHY, isHierarchy);
        return this;
    }

    public static boolean getIsHierarchy(Intent intent) {
        return intent.getBooleanExtra(IS_HIERARCHY, false);
    }

    public UserChooserIntent setTierKey(String tierKey) {
        this.putExtra(TIER_KEY, tierKey);
        return this;
    }

    public static String getTierKey(Intent intent) {
        return intent.getStringExtra(TIER_KEY);
    }

    public UserChooserIntent setTier(int tier) {
        this.putExtra(TIER, tier);
        return this;
    }

    public static int getTier(Intent intent) {
        // Returns zero when no tier was set, so an absent tier cannot be told apart from an
        // explicit setTier(0).
        return intent.getIntExtra(TIER, 0);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    public UserChooserIntent setTitle(String title) {
        putExtra(TITLE, title);
        return this;
    }

    public static String getDescription(Intent intent) {
        return intent.getStringExtra(DESCRIPTION);
    }

    public UserChooserIntent setDescription(String description) {
        putExtra(DESCRIPTION, description);
        return this;
    }

    /**
     * Stored under its own key, separate from the selected ids. The getter returns null both when
     * nothing was set and when null was stored.
     */
    public UserChooserIntent setExcludeUserIds(ArrayList<String> keys) {
        this.putStringArrayListExtra(EXCLUDED_USER, keys);
        return this;
    }

    public static ArrayList<String> getExcludeUserIds(Intent intent) {
        return intent.getStringArrayListExtra(EXCLUDED_USER);
    }

    public UserChooserIntent setIsSelectAll(boolean isSelectAll) {
        this.putExtra(SELECT_ALL_USER, isSelectAll);
        return this;
    }

    public static boolean getIsSelectAll(Intent intent) {
        // Returns false when absent, so only an explicit setIsSelectAll(true) turns select-all on.
        return intent.getBooleanExtra(SELECT_ALL_USER, false);
    }

    public UserChooserIntent setConditionDetail(String conditionDetail) {
        this.putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }

    public UserChooserIntent setMinimumWeight(int minimumWeight) {
        this.putExtra(MINIMUM_WEIGHT, minimumWeight);
        return this;
    }

    public static int getMinimumWeight(Intent intent) {
        // Returns zero when absent, the same as an explicit setMinimumWeight(0).
        return intent.getIntExtra(MINIMUM_WEIGHT, 0);
    }
}
