package com.syvavia.Models;

/**
 * A message's kind under its backend name.
 */
public enum MessageType {
    FILE("file");

    private final String apiString;

    MessageType(String apiString) {
        this.apiString = apiString;
    }

    /**
     * Null for a name that is none of these.
     */
    public static MessageType fromApiString(String apiString) {
        for (MessageType type : values()) {
            if (type.apiString.equals(apiString)) return type;
        }
        return null;
    }
}
