/*
 * Builds the launch intent for a user picker screen, defaulting to TaskCreateUserPickerActivity,
 * and carries the preselected user ids as a string list extra that getSelectedUserIds reads back.
 * The extra key string equals UserChooserIntent's selected-user key, so either class's getter
 * reads the same value.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.chatv2.ui.activity.UserPickerActivity;
import com.syvavia.task.ui.activity.TaskCreateUserPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpenTaskUserPickerIntent extends EkoIntent {
    /**
     * Extra key
     */
    private static final String EXTRA_SELECTED_USER = "com.ekocustom.tm.intent.extra..selectedUser";

    /**
     * extra value
     *
     * @return the values of extra
     */
    public static List<String> getSelectedUserIds(Intent intent) {
        // Returns null when the extra was never set.
        return intent.getStringArrayListExtra(EXTRA_SELECTED_USER);
    }

    public OpenTaskUserPickerIntent(final Context context, final Class<? extends UserPickerActivity> cls) {
        super(context, cls);
    }

    /**
     * constructor
     *
     * @param context context
     */
    public OpenTaskUserPickerIntent(Context context) {
        super(context, TaskCreateUserPickerActivity.class);
    }

    /**
     * @param keys list of User's key
     */
    public OpenTaskUserPickerIntent setSelectedUserIds(ArrayList<String> keys) {
        this.putStringArrayListExtra(EXTRA_SELECTED_USER, keys);
        return this;
    }


    /**
     * @param keys list of User's key
     */
    public OpenTaskUserPickerIntent setSelectedUserIds(String[] keys) {
        // Arrays.asList throws on a null array. The copy into an ArrayList is needed because the
        // list extra accepts only ArrayList.
        List<String> stringList = Arrays.asList(keys);
        this.setSelectedUserIds(new ArrayList<>(stringList));
        return this;
    }
}
