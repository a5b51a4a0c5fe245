package com.example.pubalibank.model;

import java.util.List;

/**
 * POJO for the schema of a form, containing a list of fields.
 */
public class FormSchema {
    private final List<FormField> fields;

    public FormSchema(List<FormField> fields) {
        // The list is stored as passed. A null list stays null.
        this.fields = fields;
    }

    public List<FormField> getFields() {
        return fields;
    }
}
