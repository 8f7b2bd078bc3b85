package com.syvavia.form.model;

import org.parceler.Parcel;

/**
 * A user chosen for a form, as the choosers hand it on.
 */
@Parcel
public class FormUserModel {
    String _id;
    String name;

    public FormUserModel() {
    }

    public FormUserModel(String _id, String name) {
        this._id = _id;
        this.name = name;
    }

    public String get_id() {
        return _id;
    }
}
