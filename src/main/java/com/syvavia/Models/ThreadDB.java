package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A thread of a group as the local store keeps it; an archived one is listed apart.
 */
public class ThreadDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String groupId;
    private String title;
    private boolean archived;

    public String get_id() {
        return _id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }
}
