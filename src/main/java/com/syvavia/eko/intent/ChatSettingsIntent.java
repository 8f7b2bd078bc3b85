/*
 * Carries a group id and a direct-chat flag to ChatSettingsActivity; the static getters read them
 * back from the intent the activity receives.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsActivity;

/**
 * Opens the settings of a group, or of a direct chat.
 */
public class ChatSettingsIntent extends EkoIntent {
    /**
     * Both keys start with the base class's EXTRA prefix.
     */
    private static final String GROUP_ID = EXTRA + "group.id";
    private static final String DIRECT_CHAT = EXTRA + "direct.chat";

    public ChatSettingsIntent(Context context, String groupId, boolean isDirectChat) {
        super(context, ChatSettingsActivity.class);
        putExtra(GROUP_ID, groupId);
        putExtra(DIRECT_CHAT, isDirectChat);
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public static boolean isDirectChat(Intent intent) {
        // An intent that lacks this extra reads as not a direct chat.
        return intent.getBooleanExtra(DIRECT_CHAT, false);
    }
}
