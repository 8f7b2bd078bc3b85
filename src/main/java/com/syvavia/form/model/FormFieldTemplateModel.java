package com.syvavia.form.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * A form template: its name and the labels of its fields.
 */
@Parcel
public class FormFieldTemplateModel {
    String name;
    List<String> fields;

    public String getName() {
        return name;
    }

    public List<String> getFields() {
        return fields;
    }
}
