/*
 * Builds the Intent that opens GroupAssigneeChooserActivity. The group id is required by the
 * constructor, written once there and read back by the static getGroupId; everything else is
 * inherited from UserChooserIntent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.NewGroup.GroupAssigneeChooserActivity;

public class OpenGroupAssigneeChooserIntent extends UserChooserIntent {

    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..groupId";

    public OpenGroupAssigneeChooserIntent(Context context, @NonNull String groupId) {
        super(context, GroupAssigneeChooserActivity.class);
        putExtra(GROUP_ID, groupId);
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }
}
