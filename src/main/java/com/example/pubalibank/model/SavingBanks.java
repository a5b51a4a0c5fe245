/*
 * Immutable record of one saving institution. It is built in one constructor call with its id,
 * name, logo URL and profit rate, which are read back through the getters.
 */
package com.example.pubalibank.model;

/**
 * A saving institution from "getSavingsInstitution". There are no setters, so the values are fixed
 * once built. percentage is the profit rate as text, for example "8".
 */
public class SavingBanks {
    private int id;
    private String name;
    private String logo;
    /**
     * Text, so "8" is shown as it came; a caller that needs the number must parse it, and
     * Helper.safeParseDouble would give 0 for blank text.
     */
    private String percentage;

    public SavingBanks(int id, String name, String logo, String percentage) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.percentage = percentage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPercentage() {
        return percentage;
    }
}
