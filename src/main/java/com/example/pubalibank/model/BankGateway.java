/*
 * Holds the two values a bank row needs; both fields are final and set only by the constructor, so
 * an instance never changes once listed.
 */
package com.example.pubalibank.model;

/**
 * A bank shown by BankGatewayAdapter: its name and its logo URL, both fixed once built.
 */
public class BankGateway {
    private final String name;
    private final String logo;

    public BankGateway(String name, String logo) {
        this.name = name;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
