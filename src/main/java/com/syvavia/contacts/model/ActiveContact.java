package com.syvavia.contacts.model;

/**
 * A contact who is online now, as the backend sends it.
 */
public class ActiveContact {
    private String _id;
    private String firstname;
    private String lastname;
    private String position;
    private String avatar;

    public String get_id() {
        return _id;
    }

    public String getPosition() {
        return position;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName(NameSettings nameSettings) {
        return nameSettings.fullName(firstname, lastname);
    }
}
