/*
 * Describes one field of a dynamic form: the constructor maps a free-form type string onto one of
 * five fixed type constants and swaps a null options list for an empty one. Getters then expose
 * id, label, canonical type, required flag and options, and toString prints them all.
 */
package com.example.pubalibank.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * POJO for a single field in a dynamic form.
 */
public class FormField implements Serializable {

    /**
     * These five constants are the only values getType can return.
     */
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_NUMBER = "NUMBER";
    public static final String TYPE_DATE = "DATE";
    public static final String TYPE_DATETIME = "DATETIME";
    public static final String TYPE_SPINNER = "SPINNER";

    private final String id;
    private final String label;
    private final String type;
    private final boolean required;
    private final List<String> options;

    public FormField(String id, String label, String rawType, boolean required, List<String> options) {
        this.id = id;
        this.label = label;
        // Normalizing here means getType never yields null or an alias such as "DROPDOWN".
        this.type = normalizeType(rawType);
        this.required = required;
        // A null options list becomes an empty one so callers can iterate without a null check; a
        // non-null list is kept as passed.
        this.options = (options == null) ? new ArrayList<>() : options;
    }

    /**
     * Trims and upper-cases before matching: " dropdown " gives SPINNER, "num" gives NUMBER,
     * "timestamp" gives DATETIME, and null or anything unlisted such as "EMAIL" gives TEXT.
     */
    private String normalizeType(String rawType) {
        if (rawType == null) return TYPE_TEXT;
        String normalized = rawType.trim().toUpperCase();
        switch (normalized) {
            case "NUMBER":
            case "NUM":
                return TYPE_NUMBER;
            case "SPINNER":
            case "DROPDOWN":
            case "SELECT":
                return TYPE_SPINNER;
            case "DATE":
                return TYPE_DATE;
            case "DATETIME":
            case "DATE_TIME":
            case "TIMESTAMP":
                return TYPE_DATETIME;
            case "TEXT":
            default:
                return TYPE_TEXT;
        }
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public String toString() {
        return "FormField{" +
                "id='" + id + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", required=" + required +
                ", options=" + options +
                '}';
    }
}
