/*
 * Checks the app's SharedPreferences-backed stores: recent recharge numbers, recent bill accounts
 * per biller, saved cards with the wallet balance, the device lock method with remembered sign-in,
 * and the notice dialog flag. Most reads go through a new instance, so a pass shows what reached
 * the preference file rather than fields held by the writer.
 */
package com.example.pubalibank.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import com.example.pubalibank.model.RecentAccount;
import com.example.pubalibank.model.RecentCard;
import com.google.gson.JsonSyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoresTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rechargeNumbersAreCappedAt50KeepingTheNewest() {
        Prefs p = new Prefs(app);
        // 52 numbers, n0 to n51, are saved in all, so keeping 50 must drop exactly the two oldest.
        for (int i = 0; i < 51; i++) p.saveRecentNumber("n" + i);
        p.saveRecentNumber("n51");
        Set<String> s = new Prefs(app).getRecentNumbers();
        assertEquals(50, s.size());
        // The first element in iteration order is the newest, so the returned set keeps a
        // newest-first order.
        assertEquals("newest first", "n51", s.iterator().next());
        assertFalse("the oldest ones are dropped", s.contains("n0") || s.contains("n1"));
    }

    @Test
    public void billAccountsArePerBillerUniqueByUserNewestFirstAndCappedAt10() {
        BillPrefs p = new BillPrefs(app);
        // Twelve accounts for biller 7 are saved, then u5 again with an alias. The repeat replaces
        // the older u5 and moves to the front instead of adding a thirteenth.
        for (int i = 0; i < 12; i++) p.saveRecentAccount(new RecentAccount(7, "u" + i, "c", null, "1", 0));
        p.saveRecentAccount(new RecentAccount(7, "u5", "c", "Home", "2", 1));
        List<RecentAccount> l = new BillPrefs(app).loadRecentAccounts(7);
        assertEquals(10, l.size());
        assertEquals("Home", l.get(0).getAlias());
        // After the front u5, the rest run newest first from u11 down to u2; u0 and u1 fall past
        // the cap of 10.
        assertEquals("u2", l.get(9).getUserId());
        assertTrue(p.loadRecentAccounts(8).isEmpty());
        // Corrupt JSON under biller 8's key gives an empty list, and adding to it must not throw,
        // so that list is expected to be mutable.
        app.getSharedPreferences("BillPrefs", Context.MODE_PRIVATE).edit().putString("recent_accounts_8", "{bad").commit();
        List<RecentAccount> bad = p.loadRecentAccounts(8);
        assertTrue(bad.isEmpty());
        bad.add(l.get(0));
    }

    @Test
    public void cardPrefsRoundTripWithDefaultBalanceAndStrictParse() {
        // CardPrefs is static and is initialised with a context first; with nothing saved it gives
        // no cards and a balance of 10000.
        CardPrefs.init(app);
        assertTrue(CardPrefs.getRecentCards().isEmpty());
        assertEquals(10000.0, CardPrefs.getWalletBalance(), 0);
        RecentCard card = new RecentCard("VISA", "**** 1111", "Ann", "01/30");
        CardPrefs.saveRecentCards(Collections.singletonList(card));
        CardPrefs.saveWalletBalance(2500.25);
        assertEquals(card, CardPrefs.getRecentCards().get(0));
        assertEquals(2500.25, CardPrefs.getWalletBalance(), 0);
        CardPrefs.saveWalletBalance(123456.78);  // past a float's seven digits
        assertEquals(123456.78, CardPrefs.getWalletBalance(), 0);
        app.getSharedPreferences("WalletPrefs", Context.MODE_PRIVATE).edit().putString("RecentCards", "{bad").commit();
        // Unlike BillPrefs, corrupt card JSON is not swallowed: the Gson exception reaches the
        // caller.
        assertThrows(JsonSyntaxException.class, CardPrefs::getRecentCards);
    }

    @Test
    public void deviceLockIsOnForMethods1And2AndClearForgetsCredentials() {
        DeviceLockPrefsManager m = new DeviceLockPrefsManager(app);
        for (int i = 0; i < 4; i++) {
            m.setAuthMethod(i);
            // Only methods 1 and 2 count as device lock; 0 and 3 do not.
            assertEquals(i == 1 || i == 2, m.isDeviceLockEnabled());
        }
        m.setRememberCredentials(true, "ann", "pw");
        m.setLockPassword("lock");  // the lock password does not replace the remembered one
        assertEquals("true ann pw", m.isCredentialsRemembered() + " " + m.getUsername() + " " + m.getPassword());
        // Turning remembering off blanks the stored username and password, whatever values are
        // passed.
        m.setRememberCredentials(false, "bob", "x");
        assertEquals("false  ", m.isCredentialsRemembered() + " " + m.getUsername() + " " + m.getPassword());
        m.setRememberCredentials(true, "ann", "pw");
        m.setAuthMethod(1);
        // Clearing resets the method to 0 and forgets the credentials.
        m.clearAllLockPrefs();
        assertEquals("0 false  ", m.getAuthMethod() + " " + m.isCredentialsRemembered() + " " + m.getUsername() + " " + m.getPassword());
    }

    @Test
    public void noticeDialogShowsUntilFlagSavedInAppNamedFile() {
        assertTrue(new PrefsManager(app).shouldShowNoticeDialog());
        new PrefsManager(app).setShowNoticeDialog(false);
        assertFalse(new PrefsManager(app).shouldShowNoticeDialog());
        // The flag sits in the Mobile Banking file under showNoticeDialog and reads true until
        // saved.
        assertFalse(app.getSharedPreferences("Mobile Banking", Context.MODE_PRIVATE).getBoolean("showNoticeDialog", true));
    }
}
