/*
 * Builds the Intent that opens SelectFormTemplateActivity with a group id and a thread id, each
 * set by a chaining setter and read back by a static getter.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syvavia.form.activity.SelectFormTemplateActivity;

public class OpenSelectFormIntent extends EkoIntent {

    /**
     * These key texts use camelCase. They differ from the group_id and thread_id keys in
     * OpenFormPreviewIntent, so that class's getters do not read them.
     */
    private static final String GROUP_ID = "com.ekocustom.tm.intent.extra..groupId";
    private static final String THREAD_ID = "com.ekocustom.tm.intent.extra..threadId";

    public OpenSelectFormIntent(Context context) {
        super(context, SelectFormTemplateActivity.class);
    }

    public OpenSelectFormIntent setGroupId(@NonNull String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenSelectFormIntent setThreadId(@NonNull String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }
}
