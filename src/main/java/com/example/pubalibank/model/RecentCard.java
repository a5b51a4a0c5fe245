/*
 * Serializable record of a recently used card: type, masked number, holder name and expiry.
 * Equality and hashing use only the masked number and holder name, so hash-based collections treat
 * two cards with those values as one.
 */
package com.example.pubalibank.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Model class representing a recently used card.
 */
public class RecentCard implements Serializable {
    private String cardType;
    private String maskedNumber;
    private String cardholderName;
    private String expiryDate;

    public RecentCard(String cardType, String maskedNumber, String cardholderName, String expiryDate) {
        this.cardType = cardType;
        this.maskedNumber = maskedNumber;
        this.cardholderName = cardholderName;
        this.expiryDate = expiryDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        RecentCard that = (RecentCard) o;
        // Card type and expiry are ignored, so the same masked number and holder with a new expiry
        // still compare equal.
        return Objects.equals(maskedNumber, that.maskedNumber) && Objects.equals(cardholderName, that.cardholderName);
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal cards always share a hash code.
        return Objects.hash(maskedNumber, cardholderName);
    }
}
