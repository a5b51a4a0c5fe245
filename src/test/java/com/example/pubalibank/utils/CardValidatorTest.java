/*
 * Checks CardValidator's static helpers with fixed inputs: the card type read from the leading
 * digits, masking and number and CVV rules that depend on that type, and MM/YY expiry dates judged
 * against the current calendar month.
 */
package com.example.pubalibank.utils;

import static com.example.pubalibank.utils.CardValidator.*;
import static com.example.pubalibank.utils.CardValidator.CardType.*;
import static org.junit.Assert.*;

import java.util.Calendar;
import org.junit.Test;

public class CardValidatorTest {
    @Test
    public void typeComesFromThePrefix() {
        assertEquals(UNKNOWN, getCardType(""));
        assertEquals(VISA, getCardType("4111"));
        assertEquals(MASTERCARD, getCardType("5599"));
        // 5599 is MASTERCARD but 5600 is UNKNOWN, and 3500 is UNKNOWN beside 3400 and 3700, so
        // only 34 and 37 are expected to count as AMEX.
        assertEquals(UNKNOWN, getCardType("5600"));
        assertEquals(AMEX, getCardType("3400"));
        assertEquals(AMEX, getCardType("3700"));
        assertEquals(UNKNOWN, getCardType("3500"));
    }

    @Test
    public void maskAndLengthsDependOnType() {
        // Fewer than four digits give a bare mask, while exactly four are still laid out in the
        // full 4-4-4-4 groups.
        assertEquals("****", getMaskedCardNumber("123"));
        // A 15-digit AMEX number is grouped 4-6-5 and keeps its last four digits.
        assertEquals("**** ****** *0005", getMaskedCardNumber("378282246310005"));
        assertEquals("**** **** **** 1234", getMaskedCardNumber("1234"));
        assertTrue(isValidCardNumber("378282246310005", AMEX));
        assertFalse(isValidCardNumber("4111111111111111", AMEX));
        assertTrue(isValidCardNumber("4111111111111111", VISA));
        assertFalse(isValidCardNumber("411111111111111", MASTERCARD));
        // UNKNOWN accepts sixteen letters, so that type is expected not to check for digits; a
        // null number gives false rather than an exception.
        assertTrue(isValidCardNumber("abcdabcdabcdabcd", UNKNOWN));
        assertFalse(isValidCardNumber(null, VISA));
        assertTrue(isValidCvv("1234", AMEX));
        assertFalse(isValidCvv("123", AMEX));
        // AMEX needs four CVV digits and the other types three, with UNKNOWN treated like VISA.
        assertTrue(isValidCvv("123", UNKNOWN));
        assertFalse(isValidCvv("1234", VISA));
        assertFalse(isValidCvv("", VISA));
    }

    private static String mmYy(Calendar c) {
        // MONTH is zero-based, hence the +1; for example, March 2031 gives 03/31.
        return String.format("%02d/%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR) % 100);
    }

    @Test
    public void expiryIsMmYyAndValidThroughItsMonth() {
        Calendar c = Calendar.getInstance();
        assertTrue(isValidExpiryDate(mmYy(c)));
        c.add(Calendar.MONTH, -1);
        assertFalse(isValidExpiryDate(mmYy(c)));
        // Now exactly twelve months back, the same month of the previous year, so matching the
        // month alone is not enough to pass.
        c.add(Calendar.MONTH, -11);
        assertFalse(isValidExpiryDate(mmYy(c)));
        // Two years ahead of the current month, which must be accepted.
        c.add(Calendar.YEAR, 3);
        assertTrue(isValidExpiryDate(mmYy(c)));
        // A one-digit month, months 13 and 00, a four-digit year and null are all rejected.
        for (String bad : new String[] {null, "7/30", "13/30", "00/30", "07/2099"}) {
            assertFalse(bad, isValidExpiryDate(bad));
        }
    }
}
