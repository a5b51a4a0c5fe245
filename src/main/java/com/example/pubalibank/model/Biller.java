/*
 * Immutable record of a biller: an integer key, a display name, a logo string, the string key of
 * its category, and the FormSchema describing its input form.
 */
package com.example.pubalibank.model;

public class Biller {
    private final int key;
    private final String name;
    private final String logo;
    /**
     * Kept as a string, unlike the integer key above, so matching against a category must compare
     * strings.
     */
    private final String categoryKey;
    private final FormSchema formSchema;

    public Biller(int key, String name, String logo, String categoryKey, FormSchema formSchema) {
        this.key = key;
        this.name = name;
        this.logo = logo;
        this.categoryKey = categoryKey;
        this.formSchema = formSchema;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public FormSchema getFormSchema() {
        return formSchema;
    }

    public int getKey() {
        return key;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
