/*
 * Tests the fund-transfer flow from the bank grid to the transfer screen against the test server's
 * demo balance. openBank starts the bank list, waits for its four banks, and taps one. It then
 * builds the transfer screen from the intent that tap started, and waits until that screen has
 * loaded the balance. transfer fills both fields and presses the button. The tests then check the
 * field errors, the toasts, and how the balance line and the server balance change.
 */
package com.example.pubalibank.activities.fund_transfer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.ServerSessionBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FundTransferScreenTest extends ServerSessionBase {

    /** Lays the list out and taps the row at pos, as a finger would. */
    public static void tapRow(RecyclerView rv, int pos) {
        // Rows exist only after a layout pass. Without measure and layout the view holder lookup
        // returns null.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        // performClick runs the row's click listener directly, with no touch events involved.
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /**
     * The pos argument is the bank's place in the grid. The grid must hold exactly four banks
     * before a row is tapped.
     */
    private FundTransferActivity openBank(int pos) throws Exception {
        BanksActivity banks = Robolectric.setupActivity(BanksActivity.class);
        RecyclerView grid = banks.findViewById(R.id.totalBanks);
        idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        tapRow(grid, pos);
        // Robolectric records started activities instead of launching them, so the test builds the
        // next screen from the recorded intent.
        Intent next = shadowOf(banks).getNextStartedActivity();
        FundTransferActivity screen = Robolectric.buildActivity(FundTransferActivity.class, next).setup().get();
        TextView balance = screen.findViewById(R.id.balanceTv);
        // The balance arrives after a server round trip. An empty text means it has not been
        // loaded yet.
        idleUntil(() -> balance.getText().length() > 0);
        return screen;
    }

    private static String balanceText(FundTransferActivity a) {
        return ((TextView) a.findViewById(R.id.balanceTv)).getText().toString();
    }

    /**
     * Sets both inputs and presses transfer in one step. An empty string leaves that field blank,
     * which tests the validation.
     */
    private static void transfer(FundTransferActivity a, String account, String amount) {
        ((EditText) a.findViewById(R.id.acNumberEt)).setText(account);
        ((EditText) a.findViewById(R.id.amountEt)).setText(amount);
        a.findViewById(R.id.btnTransfer).performClick();
    }

    @Test
    public void pickABankTransferAndSeeTheBalanceFall() throws Exception {
        server.demo().balance = 25000;
        FundTransferActivity screen = openBank(2);
        assertEquals("BRAC Bank", ((TextView) screen.findViewById(R.id.bankNameTv)).getText().toString());
        assertEquals("Available Balance: ৳25,000.00", balanceText(screen));

        transfer(screen, "2041009988", "1500");
        // 25,000 minus 1,500 is 23,500. The test waits for the screen to show it, then checks the
        // server agrees.
        idleUntil(() -> balanceText(screen).contains("23,500.00"));
        assertEquals(23500, server.demo().balance, 0.001);
        assertEquals("৳1,500.00 sent to 2041009988 at BRAC Bank", ShadowToast.getTextOfLatestToast());
        // After a transfer succeeds, the amount field is cleared for the next entry.
        assertEquals("", ((EditText) screen.findViewById(R.id.amountEt)).getText().toString());

        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyAmountAndAmountOverTheBalanceAreRefused() throws Exception {
        server.demo().balance = 800;
        FundTransferActivity screen = openBank(0);
        EditText amount = screen.findViewById(R.id.amountEt);

        // Each empty field is reported by an error on that field, not by a toast.
        transfer(screen, "2041009988", "");
        assertEquals("Amount is required", amount.getError().toString());
        transfer(screen, "", "100");
        assertEquals("Account number is required",
                ((EditText) screen.findViewById(R.id.acNumberEt)).getError().toString());

        transfer(screen, "2041009988", "900");
        // The transfer button is disabled at once while the request is pending. After the server
        // refuses 900 against a balance of 800, the button is enabled again.
        assertFalse(screen.findViewById(R.id.btnTransfer).isEnabled());
        idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btnTransfer).isEnabled());
        assertEquals(800, server.demo().balance, 0.001);
        assertEquals("Available Balance: ৳800.00", balanceText(screen));
    }
}
