/*
 * Opens ArchivedThreadActivity, carrying a group id as an extra that the receiver reads back
 * through getGroupId.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.Thread.ArchivedThreadActivity;

public class OpenArchivedThreadIntent extends EkoIntent {
    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";

    public OpenArchivedThreadIntent(Context context) {
        super(context, ArchivedThreadActivity.class);
    }

    public OpenArchivedThreadIntent withGroupId(@NonNull String groupId) {
        putExtra(EXTRA_GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        // Returns null when withGroupId was never called.
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }
}
