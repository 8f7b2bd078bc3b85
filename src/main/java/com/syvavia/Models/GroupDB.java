package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chat group as the local store keeps it. type is the backend's name of its GroupType.
 */
public class GroupDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String name;
    private String type;
    private String avatar;
    private int memberCount;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
