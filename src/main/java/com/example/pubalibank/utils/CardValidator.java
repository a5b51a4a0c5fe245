package com.example.pubalibank.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class CardValidator {

  public enum CardType {
    VISA,
    MASTERCARD,
    AMEX,
    UNKNOWN
  }

  /**
   * Checks the prefix only. Only prefixes 51–55 count as Mastercard, so "2221..." gives UNKNOWN.
   */
  public static CardType getCardType(String cardNumber) {
    if (TextUtils.isEmpty(cardNumber)) {
      return CardType.UNKNOWN;
    }
    if (cardNumber.startsWith("4")) {
      return CardType.VISA;
    }
    if (cardNumber.matches("^5[1-5].*")) {
      return CardType.MASTERCARD;
    }
    if (cardNumber.matches("^3[47].*")) {
      return CardType.AMEX;
    }
    return CardType.UNKNOWN;
  }

  /**
   * Masks the card number, e.g., **** **** **** 1234. Handles 15-digit and 16-digit numbers.
   */
  public static String getMaskedCardNumber(String cardNumber) {
    if (cardNumber == null || cardNumber.length() < 4) {
      return "****";
    }
    // Any length other than 15 gets the 16-digit pattern; for example, "1234" becomes "**** ****
    // **** 1234".
    String last4 = cardNumber.substring(cardNumber.length() - 4);

    if (cardNumber.length() == 15) {
      return "**** ****** *" + last4;
    } else {
      return "**** **** **** " + last4;
    }
  }

  /**
   * Only the length is checked; the characters themselves are not inspected.
   */
  public static boolean isValidCardNumber(String cardNumber, CardType type) {
    if (TextUtils.isEmpty(cardNumber)) {
      return false;
    }

    int len = cardNumber.length();

    if (type == CardType.AMEX) {
      return len == 15; // Amex is 15 digits
    } else if (type == CardType.VISA || type == CardType.MASTERCARD) {
      return len == 16;
    } else {
      // Apply general rule for others (e.g., 16-digit)
      return len == 16;
    }
  }

  /**
   * Validates the CVV based on card type.
   *
   * @param cvv The card's CVV code.
   * @param type The CardType.
   * @return true if valid length.
   */
  public static boolean isValidCvv(String cvv, CardType type) {
    if (TextUtils.isEmpty(cvv)) {
      return false;
    }
    int len = cvv.length();
    if (type == CardType.AMEX) {
      return len == 4;
    }
    return len == 3;
  }

  public static boolean isValidExpiryDate(String expiryDate) {
    // Requires exactly MM/YY; for example, "07/27" passes, while "7/27" and "07/2027" fail.
    if (expiryDate == null || !expiryDate.matches("^(0[1-9]|1[0-2])/([0-9]{2})$")) {
      return false;
    }

    String[] parts = expiryDate.split("/");
    try {
      int month = Integer.parseInt(parts[0]);
      // "27" is read as 2027.
      int year = Integer.parseInt(parts[1]) + 2000; // Assuming year is from 2000s

      Calendar now = Calendar.getInstance();
      int currentYear = now.get(Calendar.YEAR);
      int currentMonth = now.get(Calendar.MONTH) + 1; // Calendar.MONTH is 0-indexed

      if (year < currentYear) {
        return false; // Expired
      }
      // A card stays valid through its whole expiry month, so "07/27" passes throughout July 2027.
      if (year == currentYear && month < currentMonth) {
        return false; // Expired this year
      }
      return true;

    } catch (NumberFormatException e) {
      return false;
    }
  }
}
