/*
 * Immutable-by-use pair of an operator name and an integer logo resource id, with getters only.
 */
package com.example.pubalibank.model;

public class Operator {
    private String name;
    private int logoResId;

    public Operator(String name, int logoResId) {
        this.name = name;
        this.logoResId = logoResId;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getName() {
        return name;
    }
}
