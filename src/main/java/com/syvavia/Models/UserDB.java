package com.syvavia.Models;

import com.syvavia.contacts.model.NameSettings;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user as the local store keeps it, filled from the backend's user JSON.
 */
public class UserDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String firstname;
    private String lastname;

    public String get_id() {
        return _id;
    }

    public String getFullName(NameSettings nameSettings) {
        return nameSettings.fullName(firstname, lastname);
    }
}
