/*
 * Builds the launch intent for GroupTaskAssigneeChooserActivity. It carries a group id set at
 * construction and an optional task title, and the static getters read those same extras back on
 * the receiving side. All other chooser options are inherited from UserChooserIntent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.NewGroup.GroupTaskAssigneeChooserActivity;

public class OpenTaskGroupAssigneeChooserIntent extends UserChooserIntent {

    /**
     * Extra key
     */
    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..groupId";
    public static final String TASK_TITLE = "com.ekocustom.tm.intent.extra..taskTitle";

    /**
     * extra value
     *
     * @return the values of extra
     */
    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public static String getTaskTitle(Intent intent) {
      return intent.getStringExtra(TASK_TITLE);
    }

    /**
     * constructor
     *
     * @param context context
     * @param groupId group id
     */
    public OpenTaskGroupAssigneeChooserIntent(Context context,
                                    String groupId) {

        super(context, GroupTaskAssigneeChooserActivity.class);
        putExtra(GROUP_ID, groupId);
    }

    /**
     * Returns this subclass type, so call it before any inherited setter in a chain; the inherited
     * setters return UserChooserIntent, which has no setTaskTitle.
     */
    public OpenTaskGroupAssigneeChooserIntent setTaskTitle(String title) {
        putExtra(TASK_TITLE, title);
        return this;
    }
}
