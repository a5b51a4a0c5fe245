/*
 * Mutable bean for a bank parsed from a server answer: a caller creates it with the no-argument
 * constructor and then sets id, name and logo one by one.
 */
package com.example.pubalibank.model;

/**
 * A bank from "getBanks". Built empty and filled through the setters; logo is an image URL.
 */
public class Banks {
    /**
     * Stays 0 until setId is called, just as name and logo stay null until set.
     */
    private int id;
    private String name;
    private String logo;

    public Banks() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
