/*
 * Starts ThreadActivity; withId and disableReply set extras and return the intent for chaining,
 * and the static getters read those extras back in the activity.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.Models.GroupType;
import com.syvavia.thread_.activity.ThreadActivity;

/**
 * Opens a thread; disableReply opens it read-only.
 */
public class OpenThreadIntent extends EkoIntent {
    private static final String THREAD_ID = EXTRA + "thread.id";
    private static final String REPLY_DISABLED = EXTRA + "reply.disabled";

    public OpenThreadIntent(Context context, GroupType groupType) {
        super(context, ThreadActivity.class);
    }

    public OpenThreadIntent withId(String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public OpenThreadIntent disableReply() {
        putExtra(REPLY_DISABLED, true);
        return this;
    }

    /**
     * Null when withId was never called, since no extra is then stored.
     */
    public static String getId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    /**
     * Without disableReply the extra is absent, and the default false leaves the thread open to
     * replies.
     */
    public static boolean isReplyDisabled(Intent intent) {
        return intent.getBooleanExtra(REPLY_DISABLED, false);
    }
}
