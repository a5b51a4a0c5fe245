/*
 * Checks rules of three model classes that are built directly, without a server or the Android
 * runtime: Customer initials from a name, FormField type mapping, and RecentCard equality.
 */
package com.example.pubalibank.model;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import org.json.JSONObject;
import org.junit.Test;

public class ModelRulesTest {
    /**
     * Builds a Customer from JSON that holds only a name.
     */
    private static String initials(String name) throws Exception {
        return new Customer(new JSONObject().put("name", name)).getInitials();
    }

    @Test
    public void initialsUseFirstAndLastWordOrTwoLettersOrQuestionMark() throws Exception {
        // Extra spaces are ignored and the first and last words give AK; a single word gives its
        // first two letters upper-cased, one letter gives itself, and blank or missing names give
        // a question mark.
        assertEquals("AK", initials("  ada byron   king "));
        assertEquals("BO", initials("bob"));
        assertEquals("Z", initials("z"));
        assertEquals("?", initials("   "));
        assertEquals("?", new Customer(new JSONObject()).getInitials());
    }

    @Test
    public void formFieldTypeIsOneOfFiveConstants() {
        // Each pair is an input type and the expected constant: letter case and surrounding spaces
        // don't matter, and unknown or null types become TEXT.
        String[][] cases = {{" num ", "NUMBER"}, {"Dropdown", "SPINNER"}, {"select", "SPINNER"},
                {"date", "DATE"}, {"date_time", "DATETIME"}, {"timestamp", "DATETIME"},
                {"email", "TEXT"}, {null, "TEXT"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], new FormField("f", "F", c[0], true, null).getType());
        }
        assertTrue(new FormField("f", "F", "TEXT", false, null).getOptions().isEmpty());
    }

    @Test
    public void recentCardsAreEqualByNumberAndHolderOnly() {
        // a and b differ in brand and expiry yet are equal and hash alike, so the set keeps one; a
        // different holder or number, or a non-card, is not equal.
        RecentCard a = new RecentCard("VISA", "**** 1234", "Ann", "01/27");
        RecentCard b = new RecentCard("AMEX", "**** 1234", "Ann", "12/30");
        assertEquals(a, b);
        assertEquals(1, new HashSet<>(Arrays.asList(a, b)).size());
        assertNotEquals(a, new RecentCard("VISA", "**** 1234", "Bob", "01/27"));
        assertNotEquals(a, new RecentCard("VISA", "**** 9999", "Ann", "01/27"));
        assertNotEquals(a, "**** 1234");
    }
}
