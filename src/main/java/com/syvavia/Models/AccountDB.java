/*
 * A Realm model with uid as its primary key, so no two stored accounts share a uid; user links to
 * a stored UserDB.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in account: its user id and user.
 */
public class AccountDB extends RealmObject {
    @PrimaryKey
    private String uid;
    private UserDB user;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserDB getUser() {
        return user;
    }

    public void setUser(UserDB user) {
        this.user = user;
    }
}
