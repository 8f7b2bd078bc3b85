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

    /**
     * First and last name in the order the settings give; a missing part is left out.
     */
    public String getName(NameSettings nameSettings) {
        String first = firstname == null ? "" : firstname;
        String last = lastname == null ? "" : lastname;
        String name = nameSettings == NameSettings.LAST_NAME_FIRST ? last + " " + first : first + " " + last;
        return name.trim();
    }
}
