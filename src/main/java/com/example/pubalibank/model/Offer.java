/*
 * Carries one offer between screens. The six texts are fixed by the constructor, and the package
 * is attached afterwards through setPackage. Because the class is Serializable, any Package it
 * holds must be Serializable too, or serializing an offer that has a package throws.
 */
package com.example.pubalibank.model;

import java.io.Serializable;

/**
 * One offer from "getOffers". It travels as a Serializable fragment argument; the package is
 * optional and stays null when the offer has none.
 */
public class Offer implements Serializable {
    private String id;
    private String title;
    private String description;
    private String imageUrl;
    private String tag;
    private String validity;
    /**
     * Null until setPackage is called, so callers of getPackage must handle null.
     */
    private Package pkg;

    public Offer(String id, String title, String description, String imageUrl, String tag, String validity) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.validity = validity;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getValidity() {
        return validity;
    }

    public Package getPackage() {
        return pkg;
    }

    public void setPackage(Package pkg) {
        this.pkg = pkg;
    }
}
