/*
 * Robolectric tests for the bill payment screen, run against the server session that
 * ServerSessionBase provides; the demo account's balance is read before and after paying.
 * openDesco walks the screen as a user would: it waits for the categories, taps Electricity, waits
 * for the billers, taps one and waits for its toast. The tests then fill the form built for that
 * biller, pay, and check the toast, the balance and the form's later state. tapRow and toastIs are
 * static and are reused by other screens' tests.
 */
package com.example.pubalibank.activities.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.ScreenSteps;
import com.example.pubalibank.activities.statement.StatementActivity;
import com.example.pubalibank.activities.statement.StatementActivityTest;
import com.example.pubalibank.adapters.ItemAdapter;
import com.example.pubalibank.model.BillItem;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayBillActivityTest extends ServerSessionBase {

    /** Runs layout, then taps the list row showing the text. */
    public static void tapRow(Activity a, String text) {
        // Runs 100 ms of posted work, so the list has bound its rows before their text is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // the first match is used; get(0) throws when nothing matches.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The loop climbs from the matching text view to the RecyclerView's direct child, so the
        // click lands on the whole row rather than on the label.
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    public static void toastIs(String text) throws InterruptedException {
        // Waits until the most recent toast has exactly this text.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private PayBillActivity openDesco() throws Exception {
        // setup() creates, starts and resumes the screen and makes it visible, which starts the
        // category load.
        PayBillActivity a = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        RecyclerView categories = a.findViewById(R.id.categoryRecycler);
        // Waiting for the expected counts ensures the lists were filled from the server's answers
        // before any row is tapped.
        idleUntil(() -> categories.getAdapter().getItemCount() == 4);
        tapRow(a, "Electricity");
        RecyclerView billers = a.findViewById(R.id.billerRecycler);
        idleUntil(() -> billers.getAdapter().getItemCount() == 3);
        tapRow(a, "DESCO");
        // The toast confirms the biller was selected before its form is used.
        toastIs("DESCO selected");
        return a;
    }

    private static TextInputLayout field(PayBillActivity a, String id) {
        // inputs maps each form field's key to its view; text fields are TextInputLayouts and
        // choice fields are Spinners, so this cast suits only text keys.
        return (TextInputLayout) a.inputs.get(id);
    }

    @Test
    public void paysWithTheBillersFormThenOffersTheAccountAmongRecentOnes() throws Exception {
        // Read before paying, so the later check measures exactly the amount taken off.
        double before = server.demo().balance;
        PayBillActivity a = openDesco();
        // Comparing the printed key set checks both which fields the biller's form has and the
        // order they iterate in.
        assertEquals("[account_no, month, amount, mobile]", a.inputs.keySet().toString());
        Spinner recent = a.findViewById(R.id.recentAccountsSpinner);
        assertEquals("No recent accounts", recent.getSelectedItem().toString());

        // The 1250 entered below is checked later as before - 1250 on the server.
        field(a, "account_no").getEditText().setText("20481234");
        ((Spinner) a.inputs.get("month")).setSelection(3);
        field(a, "amount").getEditText().setText("1250");
        a.findViewById(R.id.btn_pay).performClick();
        toastIs("Bill paid successfully");
        // A tolerance of 1e-9 allows for double rounding in the server's subtraction.
        assertEquals(before - 1250, server.demo().balance, 1e-9);

        // The form is empty again; the paid account is offered and fills it back.
        assertEquals("", PayBillActivity.valueOf(field(a, "account_no")));
        // Position 0 still holds the placeholder, so the paid account appears at position 1 as the
        // biller name followed by the account number in brackets.
        assertEquals("DESCO (20481234)", recent.getItemAtPosition(1).toString());
        recent.setSelection(1);
        // idle runs the selection callback that setSelection posted, which writes the saved values
        // back into the form.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20481234", PayBillActivity.valueOf(field(a, "account_no")));
        // The amount is restored as well, so a recent account also remembers what was last paid on
        // it.
        assertEquals("1250", PayBillActivity.valueOf(field(a, "amount")));
    }

    @Test
    public void aPaidBillShowsInTodaysStatement() throws Exception {
        PayBillActivity a = openDesco();
        field(a, "account_no").getEditText().setText("20485678");
        ((Spinner) a.inputs.get("month")).setSelection(2);
        field(a, "amount").getEditText().setText("640");
        a.findViewById(R.id.btn_pay).performClick();
        toastIs("Bill paid successfully");

        // A fresh statement screen reads history from the same test server, so the payment made
        // above must already be stored there.
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        StatementActivityTest.view(statement, LocalDate.now(), LocalDate.now(), server.demo().password);
        RecyclerView list = statement.findViewById(R.id.itemRecycler);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        // The list is expected newest first, so the bill just paid is row 0.
        assertEquals("Bill Payment", ScreenSteps.rows(list, R.id.tvHistoryType).get(0));
        // The statement shows two decimals and no taka sign, unlike Helper.formatCurrency.
        assertEquals("640.00", ScreenSteps.rows(list, R.id.tvAmount).get(0));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefusedBeforeSending() throws Exception {
        double before = server.demo().balance;
        PayBillActivity a = openDesco();
        ((Spinner) a.inputs.get("month")).setSelection(1);
        field(a, "amount").getEditText().setText("300");
        // account_no is left empty while month and amount are set, so that field alone should be
        // flagged.
        a.findViewById(R.id.btn_pay).performClick();

        // Read at once, without idleUntil, because the check runs before any request is sent.
        assertEquals("Please fill in every required field", ShadowToast.getTextOfLatestToast());
        assertEquals("This field is required", field(a, "account_no").getError().toString());
        // A filled field gets no error, and null means no error text is set.
        assertEquals(null, field(a, "amount").getError());
        // GONE shows that no request was started.
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // A delta of 0 requires the balance to be exactly unchanged.
        assertEquals(before, server.demo().balance, 0);
    }

    @Test
    public void aBillItemOpensItsBillerAndTheServerRefusesWhatTheBalanceCannotCover() throws Exception {
        // A bare Activity hosts the adapter, so the intent its click starts can be read from the
        // host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter holds one BillItem and is bound by hand without a RecyclerView, so its click
        // can be tested on its own.
        ItemAdapter items = new ItemAdapter(host, Collections.singletonList(
                new BillItem(6, "Link3", "Internet", "", new ArrayList<>())));
        ItemAdapter.ViewHolder holder = items.onCreateViewHolder(new FrameLayout(host), 0);
        items.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        // The intent the click started is used below to open the real screen.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PayBillActivity.class.getName(), opened.getComponent().getClassName());

        // Opening the screen from that intent shows the extras are enough to select the biller
        // directly, without the category taps.
        PayBillActivity a = Robolectric.buildActivity(PayBillActivity.class, opened).setup().get();
        toastIs("Link3 selected");
        // This biller's form differs from the first test's: a package choice takes the place of
        // the month.
        assertEquals("[account_no, package, amount]", a.inputs.keySet().toString());
        field(a, "account_no").getEditText().setText("rahim.uddin");
        ((Spinner) a.inputs.get("package")).setSelection(2);
        // One more than the demo balance, an amount the server refuses.
        field(a, "amount").getEditText().setText(String.valueOf(server.demo().balance + 1));
        a.findViewById(R.id.btn_pay).performClick();
        toastIs("Insufficient balance");
        // After a refusal the pay button is enabled again and the typed account is kept, so the
        // user can correct the form and retry.
        assertTrue(a.findViewById(R.id.btn_pay).isEnabled());
        assertEquals("rahim.uddin", PayBillActivity.valueOf(field(a, "account_no")));
        assertFalse(((Spinner) a.findViewById(R.id.recentAccountsSpinner)).isEnabled());
    }
}
