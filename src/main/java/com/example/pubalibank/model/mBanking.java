/*
 * Immutable pair of a mobile banking service's name and logo URL; both come from the constructor
 * and are returned unchanged.
 */
package com.example.pubalibank.model;

/**
 * A mobile banking service shown by mBankingAdapter: its name and its logo URL, both fixed once
 * built.
 */
public class mBanking {
    private final String name;
    private final String url;

    public mBanking(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
