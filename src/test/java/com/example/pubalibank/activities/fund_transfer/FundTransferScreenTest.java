package com.example.pubalibank.activities.fund_transfer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.ServerSessionBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FundTransferScreenTest extends ServerSessionBase {

    /** Lays the list out and taps the row at pos, as a finger would. */
    public static void tapRow(RecyclerView rv, int pos) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private FundTransferActivity openBank(int pos) throws Exception {
        BanksActivity banks = Robolectric.setupActivity(BanksActivity.class);
        RecyclerView grid = banks.findViewById(R.id.totalBanks);
        idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        tapRow(grid, pos);
        Intent next = shadowOf(banks).getNextStartedActivity();
        FundTransferActivity screen = Robolectric.buildActivity(FundTransferActivity.class, next).setup().get();
        TextView balance = screen.findViewById(R.id.balanceTv);
        idleUntil(() -> balance.getText().length() > 0);
        return screen;
    }

    private static String balanceText(FundTransferActivity a) {
        return ((TextView) a.findViewById(R.id.balanceTv)).getText().toString();
    }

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
        idleUntil(() -> balanceText(screen).contains("23,500.00"));
        assertEquals(23500, server.demo().balance, 0.001);
        assertEquals("৳1,500.00 sent to 2041009988 at BRAC Bank", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.amountEt)).getText().toString());

        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyAmountAndAmountOverTheBalanceAreRefused() throws Exception {
        server.demo().balance = 800;
        FundTransferActivity screen = openBank(0);
        EditText amount = screen.findViewById(R.id.amountEt);

        transfer(screen, "2041009988", "");
        assertEquals("Amount is required", amount.getError().toString());
        transfer(screen, "", "100");
        assertEquals("Account number is required",
                ((EditText) screen.findViewById(R.id.acNumberEt)).getError().toString());

        transfer(screen, "2041009988", "900");
        assertFalse(screen.findViewById(R.id.btnTransfer).isEnabled());
        idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btnTransfer).isEnabled());
        assertEquals(800, server.demo().balance, 0.001);
        assertEquals("Available Balance: ৳800.00", balanceText(screen));
    }

    /** The stand-in's rules for every key of the issue: bad input is refused and costs nothing. */
    @Test
    public void serverRefusesBadTransfersSendsAndPurchases() throws Exception {
        server.demo().balance = 100;
        Object[][] cases = {
                {"getFundTransfer", "{bank_id:99,account_number:'2041009988',amount:10}", 404},
                {"getFundTransfer", "{bank_id:1,account_number:'20-41',amount:10}", 422},
                {"getFundTransfer", "{bank_id:1,account_number:'2041009988',amount:0}", 422},
                {"getMBankingTransfer", "{provider:'Paypal',number:'01812345678',amount:10}", 422},
                {"getMBankingTransfer", "{provider:'bKash',number:'0181234',amount:10}", 422},
                {"getPurchaseDrive", "{package_id:999}", 404},
                {"getPurchaseDrive", "{package_id:201,amount:'1'}", 422}};  // 399 Tk pack, 100 Tk left
        for (Object[] c : cases) {
            Reply r = call(cb -> helper.securePost((String) c[0], new JSONObject((String) c[1]), cb));
            assertEquals(c[0] + " " + c[1], c[2], r.status);
        }
        assertEquals(100, server.demo().balance, 0.001);

        JSONObject ok = call(cb -> helper.securePost("getMBankingTransfer",
                new JSONObject("{provider:'rocket',number:'01912345678',amount:100}"), cb)).json;
        assertEquals(0, ok.getDouble("balance"), 0.001);
    }
}
