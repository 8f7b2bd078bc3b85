package com.syvavia.Models;

import com.syvavia.contacts.model.NameSettings;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user as the local store keeps it, filled from the server's user object by field name.
 */
public class UserDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String firstname;
    private String lastname;

    public String get_id() {
        return _id;
    }

    /**
     * First and last name in the order nameSettings gives; a missing part is left out.
     */
    public String getFullName(NameSettings nameSettings) {
        String first = firstname == null ? "" : firstname;
        String last = lastname == null ? "" : lastname;
        return (nameSettings == NameSettings.LAST_NAME_FIRST ? last + " " + first : first + " " + last).trim();
    }
}
