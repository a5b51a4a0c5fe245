/*
 * Robolectric tests for the card transfer screen against the test server session. A valid transfer
 * lowers both the server balance and the wallet balance and saves the card as recent. An amount
 * over the shown balance is refused on the screen without a request. An amount the server's
 * changed balance cannot cover is refused by the server until the screen reloads its balance.
 * forgetWalletStore clears CardPrefs' static store around each test, so every test starts empty.
 */
package com.example.pubalibank.activities.card_transfer;

import static com.example.pubalibank.activities.bill.PayBillActivityTest.tapRow;
import static com.example.pubalibank.activities.bill.PayBillActivityTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.CardPrefs;
import com.example.pubalibank.utils.Helper;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CardTransferTest extends ServerSessionBase {
    /**
     * Computed once when the class loads; one year ahead keeps every expiry used by the tests in
     * the future.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** CardPrefs keeps the first app's store in a static; each test starts from its own app's. */
    @Before
    @After
    public void forgetWalletStore() throws Exception {
        // The name must match CardPrefs' static field exactly, or getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field store = CardPrefs.class.getDeclaredField("sharedPreferences");
        store.setAccessible(true);
        // The receiver is null because the field is static.
        store.set(null, null);
    }

    private CardTransfer open() throws Exception {
        CardTransfer a = Robolectric.buildActivity(CardTransfer.class).setup().get();
        TextView balance = a.findViewById(R.id.tvWalletBalance);
        // Waits until the shown wallet balance equals the server's demo balance in
        // formatCurrency's form, which means loading has finished before the form is filled.
        idleUntil(() -> balance.getText().toString().equals(Helper.formatCurrency(server.demo().balance)));
        return a;
    }

    private static void fill(CardTransfer a, String number, String expiry, String cvv, String amount) {
        // The two arrays pair up by index, and the card holder name is the same in every test.
        int[] ids = {R.id.etCardNumber, R.id.etCardName, R.id.etExpiryDate, R.id.etCvv, R.id.etAmount};
        String[] values = {number, "Ayesha Karim", expiry, cvv, amount};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    private static CharSequence error(CardTransfer a, int field) {
        // field must be the id of a TextInputLayout, not of its EditText, because of the cast.
        return ((TextInputLayout) a.findViewById(field)).getError();
    }

    @Test
    public void aValidCardReceivesTheAmountAndIsSavedAsRecent() throws Exception {
        double before = server.demo().balance;
        CardTransfer a = open();
        // The expiry is left blank so that the picker below has to fill it.
        fill(a, "4111 1111 1111 1111", "", "123", "1500");
        // The expiry comes from the month and year picker.
        a.findViewById(R.id.tilExpiryDate).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // The latest dialog is the month and year picker just opened by the end icon.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(8);
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(NEXT_YEAR);
        // Confirming writes the chosen month and year into the expiry field as MM/YY.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // %02d of NEXT_YEAR % 100 keeps the last two digits with a leading zero, so a year ending
        // in 7 gives "08/07".
        String expiry = String.format(Locale.US, "08/%02d", NEXT_YEAR % 100);
        assertEquals(expiry, ((EditText) a.findViewById(R.id.etExpiryDate)).getText().toString());

        a.findViewById(R.id.btnTransfer).performClick();
        toastIs("Transfer successful");
        // A tolerance of 1e-9 allows for double rounding in the server's subtraction.
        assertEquals(before - 1500, server.demo().balance, 1e-9);
        assertEquals(Helper.formatCurrency(before - 1500), ((TextView) a.findViewById(R.id.tvWalletBalance)).getText().toString());
        // The stored wallet balance follows the server's balance, within a cent.
        assertEquals(before - 1500, CardPrefs.getWalletBalance(), 0.01);
        // The form is cleared after a successful transfer.
        assertEquals("", ((EditText) a.findViewById(R.id.etCardNumber)).getText().toString());

        // The recent card row shows only the last four digits behind masks, and tapping it fills
        // the form back in.
        tapRow(a, "**** **** **** 1111");
        assertEquals("Ayesha Karim", ((EditText) a.findViewById(R.id.etCardName)).getText().toString());
        assertEquals(expiry, ((EditText) a.findViewById(R.id.etExpiryDate)).getText().toString());
        // Exactly one recent card, so the transfer saved the card once.
        assertEquals(1, CardPrefs.getRecentCards().size());
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        double before = server.demo().balance;
        CardTransfer a = open();
        // A valid future expiry and an amount one over the balance, so the amount is the only
        // check that fails.
        fill(a, "4111111111111111", String.format(Locale.US, "12/%02d", NEXT_YEAR % 100), "123", String.valueOf(before + 1));
        a.findViewById(R.id.btnTransfer).performClick();
        // The error is set on the amount's TextInputLayout before any request is sent.
        assertEquals("Amount exceeds the wallet balance", error(a, R.id.tilAmount));
        assertTrue(a.findViewById(R.id.btnTransfer).isEnabled());
        // A delta of 0 requires that nothing was spent.
        assertEquals(before, server.demo().balance, 0);
        // A refused transfer saves no recent card.
        assertTrue(CardPrefs.getRecentCards().isEmpty());
    }

    @Test
    public void theServerRefusesWhatItsBalanceNoLongerCoversAndTheCardReloadsIt() throws Exception {
        CardTransfer a = open();
        // Read after open, so the finally block restores the value the other tests expect.
        double before = server.demo().balance;
        server.demo().balance = 400;  // spent elsewhere since the screen loaded it
        try {
            fill(a, "4111111111111111", String.format(Locale.US, "12/%02d", NEXT_YEAR % 100), "123", "500");
            // The screen still shows the old balance, so its own check passes and the request
            // reaches the server, which refuses 500 against 400.
            a.findViewById(R.id.btnTransfer).performClick();
            toastIs("Insufficient balance");
            // The card number stays in the form after a server refusal.
            assertEquals("4111111111111111", ((EditText) a.findViewById(R.id.etCardNumber)).getText().toString());
            assertTrue(CardPrefs.getRecentCards().isEmpty());

            // Tapping the balance card makes the screen load the balance again.
            a.findViewById(R.id.cardWalletBalance).performClick();
            TextView balance = a.findViewById(R.id.tvWalletBalance);
            // formatCurrency of 400 gives "৳400.00", the text this waits for.
            idleUntil(() -> balance.getText().toString().equals("৳400.00"));
            a.findViewById(R.id.btnTransfer).performClick();
            // 500 now exceeds the shown 400, so the screen refuses it without a request.
            assertEquals("Amount exceeds the wallet balance", error(a, R.id.tilAmount));
        } finally {
            // Restores the demo balance even when an assertion above fails, so later tests start
            // from the original value.
            server.demo().balance = before;
        }
    }
}
