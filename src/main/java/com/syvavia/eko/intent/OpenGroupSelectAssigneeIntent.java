/*
 * Builds the Intent that opens GroupSelectAssigneeActivity. The group id is required by the
 * constructor and written there, and getGroupId reads it back; the remaining options come from
 * UserChooserIntent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.GroupSelectAssigneeActivity;

public class OpenGroupSelectAssigneeIntent extends UserChooserIntent {

    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..groupId";

    public OpenGroupSelectAssigneeIntent(Context context, @NonNull String groupId) {
        super(context, GroupSelectAssigneeActivity.class);
        putExtra(GROUP_ID, groupId);
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }
}
