/*
 * Tests sending money to a mobile wallet number: choosing a provider, entering a number and a
 * preset amount, and sending. The flow runs from the provider list to the send screen and back.
 * The list's activity controller is kept so the list can be paused and resumed, which makes it
 * show the recent number. Balances are set on the test server's demo account, and each outcome is
 * checked against it.
 */
package com.example.pubalibank.activities.m_banking;

import static com.example.pubalibank.activities.fund_transfer.FundTransferScreenTest.tapRow;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MBankingScreenTest extends ServerSessionBase {

    /**
     * Works for both EditText and TextView, since it reads the text through TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sendToANumberWithAChosenProvider() throws Exception {
        server.demo().balance = 2000;
        ActivityController<MBankingActivity> ctl = Robolectric.buildActivity(MBankingActivity.class).setup();
        MBankingActivity list = ctl.get();
        RecyclerView providers = list.findViewById(R.id.totalMBanking);
        // All four providers must be listed before a row is tapped.
        idleUntil(() -> providers.getAdapter().getItemCount() == 4);

        tapRow(providers, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The send screen is built from the intent the tapped row started, which carries the
        // chosen provider as its title.
        ProceedMBankingActivity send = Robolectric.buildActivity(ProceedMBankingActivity.class, next).setup().get();
        assertEquals("Nagad", text(send, R.id.toolbarTitle));
        ((EditText) send.findViewById(R.id.numberEt)).setText("01812345678");
        send.findViewById(R.id.amountThreeBtn).performClick();
        send.findViewById(R.id.amountTwoBtn).performClick();
        // After tapping two preset buttons, the amount field reads 500, which is what the send
        // screen will charge.
        assertEquals("500", text(send, R.id.amountEt));
        send.findViewById(R.id.sendBtn).performClick();
        // A successful send closes the send screen, so the test waits for it to finish.
        idleUntil(send::isFinishing);
        assertEquals("৳500.00 sent to Nagad 01812345678", ShadowToast.getTextOfLatestToast());
        // 2,000 minus the 500 sent leaves 1,500 on the server.
        assertEquals(1500, server.demo().balance, 0.001);

        // Back on the list, the number is among the recent ones and opens the send screen filled in.
        ctl.pause().resume();
        // Pausing and resuming the list runs its resume path again, as when returning from the
        // send screen. Only then is the single recent number expected.
        RecyclerView recent = list.findViewById(R.id.recyclerView);
        idleUntil(() -> recent.getAdapter().getItemCount() == 1);
        tapRow(recent, 0);
        ProceedMBankingActivity again = Robolectric.buildActivity(ProceedMBankingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Tapping a recent entry opens the send screen with the number and the provider already
        // filled in.
        assertEquals("01812345678", text(again, R.id.numberEt));
        assertEquals("Nagad", text(again, R.id.toolbarTitle));

        list.findViewById(R.id.backBtn).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void anEmptyNumberAndAnAmountOverTheBalanceAreRefused() throws Exception {
        server.demo().balance = 300;
        ProceedMBankingActivity send = Robolectric.buildActivity(ProceedMBankingActivity.class,
                new Intent().putExtra("name", "bKash")).setup().get();
        EditText number = send.findViewById(R.id.numberEt);
        send.findViewById(R.id.amountOneBtn).performClick();

        send.findViewById(R.id.sendBtn).performClick();
        // With no number, the send is stopped on screen with a field error.
        assertEquals("Mobile number is required", number.getError().toString());
        number.setText("01712345679");
        send.findViewById(R.id.amountTwoBtn).performClick();
        send.findViewById(R.id.sendBtn).performClick();
        // With a balance of 300 the second preset's 500 is refused by the server. The screen stays
        // open and sending is enabled again.
        idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        assertTrue(send.findViewById(R.id.sendBtn).isEnabled());
        assertEquals(300, server.demo().balance, 0.001);

        send.findViewById(R.id.backBtn).performClick();
        // The back button closes the send screen even after a refusal.
        assertTrue(send.isFinishing());
    }
}
