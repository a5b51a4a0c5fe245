/*
 * Mutable bean for one drive pack, filled field by field after the no-argument constructor. A
 * field that is never set keeps its default, which is 0 for the numbers and null for the texts.
 */
package com.example.pubalibank.model;

/**
 * A drive pack from "getPackages". Built empty and filled through the setters; price and discount
 * are whole taka, validity is the number of days as text.
 */
public class DriveModel {
    private int id;
    private String name;
    private String operator;
    /**
     * An int has no fractional part, so a price with decimals cannot be held here.
     */
    private int price;
    private int discount;
    /**
     * Kept as text, so it is shown as it arrived; a caller must parse it before computing with it.
     */
    private String validity;

    public DriveModel() {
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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
