/*
 * Value holder for the category list: the constructor takes the name and logo URL, and the two
 * getters return them unchanged.
 */
package com.example.pubalibank.model;

/**
 * One bill category shown by BillCategoryAdapter. There are no setters, so name and logo are fixed
 * once built. logo is an image URL.
 */
public class BillCategory {
    private String name;
    private String logo;

    public BillCategory(String name, String logo) {
        this.name = name;
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
