/*
 * Immutable record of one recent mobile-banking recipient. The three final fields are set once by
 * the constructor and read back through the getters when a row is shown or tapped.
 */
package com.example.pubalibank.model;

/**
 * A number the user has sent mobile-banking money to, as "getMBanking" lists it under "recent":
 * the provider's name and logo URL and the wallet number, all fixed once built. It is the item
 * AdapterItemClickListener kind 6 passes to MobileGatewayAdapter.
 */
public class MobileGateway {
    private final String name;
    /**
     * Kept as a String, so any leading zero of the wallet number is preserved.
     */
    private final String number;
    private final String logo;

    public MobileGateway(String name, String number, String logo) {
        this.name = name;
        this.number = number;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getLogo() {
        return logo;
    }
}
