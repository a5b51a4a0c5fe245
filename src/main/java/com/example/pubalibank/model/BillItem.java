/*
 * Holds one bill entry: an integer id, a name, a type string, a logo string and a list of
 * Placeholder objects, all set once by the constructor and read through getters.
 */
package com.example.pubalibank.model;

import java.util.ArrayList;

public class BillItem {
    private int id;
    private String name;
    private String type;
    private String logo;
    private ArrayList<Placeholder> placeholders;

    public BillItem(int id, String name, String type, String logo, ArrayList<Placeholder> placeholders) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.logo = logo;
        // The list reference is kept as given, so getPlaceholders hands back that same list and
        // any change a caller makes to it shows here.
        this.placeholders = placeholders;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Placeholder> getPlaceholders() {
        return placeholders;
    }

    public String getType() {
        return type;
    }
}
