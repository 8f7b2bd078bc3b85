package com.syvavia.Models;

import java.util.EnumSet;
import java.util.Set;

/**
 * A group's kind under its backend name. Workspaces hold many threads; the newer chat groups are
 * used through one general discussion thread.
 */
public enum GroupType {
    GROUP_CHAT("groupChat"),
    DIRECT_CHAT("directChat"),
    ANNOUNCEMENT("announcement");

    public static final Set<GroupType> NEW_CHAT_GROUP_TYPES = EnumSet.of(GROUP_CHAT, DIRECT_CHAT);

    private final String apiString;

    GroupType(String apiString) {
        this.apiString = apiString;
    }

    /**
     * Null for a name that is none of these.
     */
    public static GroupType fromApiString(String apiString) {
        for (GroupType type : values()) {
            if (type.apiString.equals(apiString)) return type;
        }
        return null;
    }
}
