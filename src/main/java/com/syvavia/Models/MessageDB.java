package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message of a thread as the local store keeps it: data is the text, a file's name or an image's caption.
 */
public class MessageDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String threadId;
    private String data;

    public String get_id() {
        return _id;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getData() {
        return data;
    }
}
