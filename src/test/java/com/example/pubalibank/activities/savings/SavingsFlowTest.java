/*
 * Drives the savings screens end to end under Robolectric against the stub bank server. It covers
 * choosing terms, reading the per-bank projections, submitting an application, and reading the
 * statement tabs and installment list. Each test builds every screen from the intent the previous
 * screen started, and checks what the server recorded through SavingsRoutes. The @Before step
 * empties the recorded applications and sets the demo customer's balance, so each test starts with
 * no schemes and 25,000 BDT unless it signs in afresh. The helpers at the end choose spinner
 * items, lay out lists and read notice dialogs the same way for every test.
 */
package com.example.pubalibank.activities.savings;

import static com.example.pubalibank.activities.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.activities.statement.StatementActivity;
import com.example.pubalibank.activities.statement.StatementActivityTest;
import com.example.pubalibank.activities.ScreenSteps;
import com.example.pubalibank.fragments.savingsStatement.CancelledFragment;
import com.example.pubalibank.fragments.savingsStatement.MaturedFragment;
import com.example.pubalibank.fragments.savingsStatement.RunningFragment;
import com.example.pubalibank.stubs.BankApiServer;
import com.example.pubalibank.stubs.SavingsRoutes;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SavingsFlowTest extends ServerSessionBase {

    private SavingsRoutes bank;

    @Before
    public void freshSavings() {
        bank = SavingsRoutes.of(server);
        // With the list cleared, the first submission in a test is the only recorded application,
        // and the reads at index 0 below rely on that.
        bank.applications.clear();
        server.demo().balance = 25000;
    }

    @Test
    public void stepOneToSubmittedApplicationShownPendingUnderRunningWithCounts() throws Exception {
        // Each screen is built from the intent the previous one started, so extras such as reason
        // and duration arrive exactly as the app passes them.
        Activity stepOne = open(SavingsStepOneActivity.class, null);
        Activity terms = open(SavingsTermsActivity.class, next(stepOne, AppResources.id.createSavingBtn));
        idleUntil(() -> text(terms, AppResources.id.balanceTv).equals("Available Balance: 25,000.00 BDT"));
        // The balance must show on screen but must never appear in any log line.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) assertFalse(line.msg, line.msg.contains("25,000.00"));
        choose(terms, AppResources.id.reasonItem, "Achieving Goals");
        choose(terms, AppResources.id.durationItem, "24 Months");
        choose(terms, AppResources.id.dpsItem, "Monthly");
        choose(terms, AppResources.id.depositItem, "500");

        Activity type = open(SavingsTypeActivity.class, next(terms, AppResources.id.savingsProceedBtn));
        RecyclerView banks = type.findViewById(AppResources.id.recyclerView);
        // Three bank offers are expected; rows() lays the list out so that their child views exist
        // to be read.
        idleUntil(() -> rows(banks) == 3);
        // Monthly 500 over 24 months at 8 %: 12000 + 12000 x 0.08 x 2.
        View first = banks.getChildAt(0);
        assertEquals("Sonali Savings DPS", text(first, AppResources.id.bankNameTv));
        assertEquals("৳13,920.00", text(first, AppResources.id.amountWithProfitTv));

        first.performClick();
        Intent toOverview = shadowOf(type).getNextStartedActivity();
        // The first row is the bank with id 1, and that id reaches the overview as an extra.
        assertEquals(1, toOverview.getIntExtra("from_bank_id", 0));
        Activity overview = open(SavingsOverviewActivity.class, toOverview);
        assertEquals("Reason: Achieving Goals", text(overview, AppResources.id.descriptionTv));
        assertEquals("Amount with Profit: ৳13,920.00", text(overview, AppResources.id.amountWithProfitTv));
        overview.findViewById(AppResources.id.submitBtn).performClick();
        idleUntil(() -> dialogText("Success") != null);
        assertTrue(dialogText("Success").startsWith("Savings application submitted"));
        // The success notice closes the overview only after its display time, so the main looper
        // is advanced by exactly that delay before the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SavingsCreateCallback.NOTICE_MILLIS));
        assertTrue(overview.isFinishing());

        Activity statement = open(SavingsStatementActivity.class, shadowOf(overview).getNextStartedActivity());
        TabLayout tabs = statement.findViewById(AppResources.id.tabLayout);
        // Tab 0 is Running and tab 2 is Cancelled, the same page order used later; the new pending
        // application counts under Running.
        idleUntil(() -> tabCount(tabs, 0).equals("1"));
        assertEquals("0", tabCount(tabs, 2));
        RecyclerView running = list(statement, RunningFragment.class);
        idleUntil(() -> rows(running) == 1);
        assertEquals("Request is being processed.", text(running.getChildAt(0), AppResources.id.pendingMsgTv));
        // The stub stored the application as pending with the chosen 500 deposit.
        assertEquals("pending", bank.applications.get(0).status);
        assertEquals(500, bank.applications.get(0).deposit, 0);
    }

    @Test
    public void proceedStopsOnAPromptOrADepositOverTheBalanceAndShortTermsAreWeeklyOnly() throws Exception {
        // A 400 balance is below the 500 deposit chosen later, so the balance check is the last
        // prompt to fail.
        server.demo().balance = 400;
        Activity terms = open(SavingsTermsActivity.class, null);
        idleUntil(() -> text(terms, AppResources.id.balanceTv).contains("400.00"));
        choose(terms, AppResources.id.reasonItem, "Peace of Mind");
        // Only a reason is chosen, so the first missing choice reported is the duration.
        terms.findViewById(AppResources.id.savingsProceedBtn).performClick();
        assertEquals("Please select savings duration", ShadowToast.getTextOfLatestToast());

        choose(terms, AppResources.id.durationItem, "12 Months");
        // A 12-month term offers two payment schedules, the second being Weekly, while a 36-month
        // term offers three.
        Spinner dps = terms.findViewById(AppResources.id.dpsItem);
        assertEquals(2, dps.getAdapter().getCount());
        assertEquals("Weekly", dps.getAdapter().getItem(1));
        choose(terms, AppResources.id.dpsItem, "Weekly");
        terms.findViewById(AppResources.id.savingsProceedBtn).performClick();
        assertEquals("Please select deposit amount", ShadowToast.getTextOfLatestToast());

        choose(terms, AppResources.id.depositItem, "500");
        terms.findViewById(AppResources.id.savingsProceedBtn).performClick();
        assertEquals("Insufficient balance to make deposit", ShadowToast.getTextOfLatestToast());
        // A refused proceed starts no screen.
        assertNull(shadowOf(terms).getNextStartedActivity());

        choose(terms, AppResources.id.durationItem, "36 Months");
        assertEquals(3, dps.getAdapter().getCount());
    }

    @Test
    public void weeklyProjectionCountsAboutFourPointThreeDepositsAMonth() throws Exception {
        // Opened straight from extras, without going through the terms screen.
        Activity type = open(SavingsTypeActivity.class, choices("Weekly", "12 Months", "500"));
        RecyclerView banks = type.findViewById(AppResources.id.recyclerView);
        idleUntil(() -> rows(banks) == 3);
        // 12 x 4.3 x 500 = 25800 deposited, plus one year's profit at 8, 7.5 and 9 %.
        String[] totals = {"৳27,864.00", "৳27,735.00", "৳28,122.00"};
        for (int i = 0; i < 3; i++) {
            assertEquals(totals[i], text(banks.getChildAt(i), AppResources.id.amountWithProfitTv));
            assertEquals("Weekly", text(banks.getChildAt(i), AppResources.id.depositType));
        }
    }

    @Test
    public void refusedSubmissionShowsTheServersReasonAndAllowsAnotherTry() throws Exception {
        // The overview opens for bank 2 at 7.5 % without the earlier screens.
        Activity overview = open(SavingsOverviewActivity.class,
                choices("Weekly", "6 Months", "1000").putExtra("from_bank_id", 2).putExtra("profit", "7.5"));
        // The balance drops after the screen has opened, so only the server refuses the 1000
        // deposit, and only on submit.
        server.demo().balance = 900;
        View submit = overview.findViewById(AppResources.id.submitBtn);
        submit.performClick();
        // The button stays disabled while the request runs and is enabled again once the failure
        // notice shows, so the user can try again.
        assertFalse(submit.isEnabled());
        idleUntil(() -> dialogText("Failed") != null);
        assertEquals("Insufficient balance to make deposit", dialogText("Failed"));
        assertTrue(submit.isEnabled());
        // Nothing was recorded and no statement screen was started.
        assertTrue(bank.applications.isEmpty());
        assertNull(shadowOf(overview).getNextStartedActivity());
    }

    @Test
    public void seededSchemesFillTheirTabsAndTheRunningOneOpensItsInstallments() throws Exception {
        // Restarting and signing in again gives the stub's seeded schemes in place of the emptied
        // list.
        stopServer();
        signIn();  // a fresh server: the demo customer's running, matured and cancelled schemes
        assertEquals("the running scheme's first installment", 24000, server.demo().balance, 0);

        Activity statement = open(SavingsStatementActivity.class, null);
        TabLayout tabs = statement.findViewById(AppResources.id.tabLayout);
        // The test waits on the Cancelled count and then expects one scheme in each of the three
        // tabs.
        idleUntil(() -> tabCount(tabs, 2).equals("1"));
        assertEquals("1", tabCount(tabs, 0));
        assertEquals("1", tabCount(tabs, 1));

        ((ViewPager2) statement.findViewById(AppResources.id.viewPager)).setCurrentItem(2, false);
        // Switching pages without animation lets that page's fragment resume at once, and list()
        // waits for the resumed fragment.
        RecyclerView cancelled = list(statement, CancelledFragment.class);
        idleUntil(() -> rows(cancelled) == 1);
        // The cancelled row shows a fixed message together with the reason the server gave.
        assertEquals("Request is being Cancelled .", text(cancelled.getChildAt(0), AppResources.id.pendingMsgTv));
        assertEquals("The deposit account linked to this scheme was closed",
                text(cancelled.getChildAt(0), AppResources.id.pendingDetailsTv));

        ((ViewPager2) statement.findViewById(AppResources.id.viewPager)).setCurrentItem(0, false);
        RecyclerView running = list(statement, RunningFragment.class);
        idleUntil(() -> rows(running) == 1);
        // The running scheme's row shows its installment amount, and tapping it opens the
        // installments for application 1.
        assertEquals("৳1,000.00", text(running.getChildAt(0), AppResources.id.installmentTv));
        running.getChildAt(0).performClick();
        Intent toInstallments = shadowOf(statement).getNextStartedActivity();
        assertEquals(1, toInstallments.getIntExtra("application_id", 0));

        Activity installments = open(SavingsInstallmentActivity.class, toInstallments);
        RecyclerView rows = installments.findViewById(AppResources.id.recyclerView);
        // The wait uses the adapter count because only laid-out rows become child views; rows()
        // then lays the list out before the first four rows are read.
        idleUntil(() -> rows.getAdapter().getItemCount() == 24);
        rows(rows);
        // The first four of the 24 installments carry these statuses, in this order.
        String[] statuses = {"paid", "paid", "late", "unpaid"};
        for (int i = 0; i < 4; i++) {
            assertEquals("Installment No: #" + (i + 1), text(rows.getChildAt(i), AppResources.id.tv_due_date));
            assertEquals(statuses[i], text(rows.getChildAt(i), AppResources.id.tv_installment_status));
        }

        // Today's statement lists exactly one movement, the installment, coloured like money
        // leaving the account.
        StatementActivity today = open(StatementActivity.class, null);
        StatementActivityTest.view(today, LocalDate.now(), LocalDate.now(), server.demo().password);
        RecyclerView moves = today.findViewById(AppResources.id.itemRecycler);
        idleUntil(() -> moves.getVisibility() == View.VISIBLE);
        assertEquals(1, rows(moves));
        assertEquals("Savings Installment", text(moves.getChildAt(0), AppResources.id.tvHistoryType));
        assertEquals("shown as money out", ContextCompat.getColor(today, AppResources.color.errorRed),
                ((TextView) moves.getChildAt(0).findViewById(AppResources.id.tvAmount)).getCurrentTextColor());
    }

    @Test
    public void aRowMissingAFieldStopsItsTabWithTheRowsReadBeforeItShown() throws Exception {
        stopServer();
        signIn();  // a fresh server: one running, one matured and one cancelled scheme
        for (String key : new String[] {"getRunning", "getMatured", "getCancelled"}) {
            // The first real row of each list is copied and stripped of its status field, and the
            // stub then answers with the good row followed by the broken one.
            JSONObject row = call(cb -> helper.secureGet(key, cb)).json.getJSONArray("data").getJSONObject(0);
            JSONObject broken = new JSONObject(row.toString());
            broken.remove("status");
            answer(key, BankApiServer.ok().put("data", new JSONArray().put(row).put(broken)));
        }
        Activity statement = open(SavingsStatementActivity.class, null);
        Class<?>[] pages = {RunningFragment.class, MaturedFragment.class, CancelledFragment.class};
        for (int i = 0; i < pages.length; i++) {
            ((ViewPager2) statement.findViewById(AppResources.id.viewPager)).setCurrentItem(i, false);
            RecyclerView shown = list(statement, pages[i].asSubclass(Fragment.class));
            // Each tab keeps the row it read before the broken one and shows nothing after it;
            // settle() lets any late update land before the child count is checked.
            idleUntil(() -> shown.getAdapter().getItemCount() == 1);
            ScreenSteps.settle();
            assertEquals(pages[i].getSimpleName(), 1, shown.getChildCount());
        }
    }

    @Test
    public void installmentsNeedAKnownApprovedApplication() throws Exception {
        // With no application id extra, the screen only shows a toast.
        open(SavingsInstallmentActivity.class, null);
        assertEquals("Application ID not provided", ShadowToast.getTextOfLatestToast());

        // An id the stub does not know gets the server's not-found notice.
        open(SavingsInstallmentActivity.class, new Intent().putExtra("application_id", 77));
        idleUntil(() -> dialogText("Failed") != null);
        assertEquals("Savings application not found", dialogText("Failed"));

        // A newly created application is pending, so a request for its installments is refused for
        // that reason.
        apply("Weekly", "6 Months", "250");
        open(SavingsInstallmentActivity.class, new Intent().putExtra("application_id", 1));
        idleUntil(() -> "No installments: the application is pending".equals(dialogText("Failed")));
    }

    // ---------------- helpers ----------------

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent becomes an empty one; either way it is pointed at the screen, and setup()
        // takes the screen through create, start and resume.
        Intent i = intent == null ? new Intent() : intent;
        return Robolectric.buildActivity(screen, i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static Intent next(Activity from, int buttonId) {
        // Returns the intent the click started, or null when the screen refused to move on.
        from.findViewById(buttonId).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    private static void choose(Activity a, int spinnerId, String item) {
        Spinner s = a.findViewById(spinnerId);
        // Selects the item whose text matches and leaves the selection unchanged when nothing
        // matches. The idle afterwards lets selection listeners run before the caller reads
        // dependent spinners.
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            if (s.getAdapter().getItem(i).equals(item)) s.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent choices(String dps, String duration, String deposit) {
        // These are the extras the terms screen would pass on, with a fixed reason.
        return new Intent().putExtra("reason", "Financial Security").putExtra("duration", duration)
                .putExtra("dps_type", dps).putExtra("deposit", deposit);
    }

    private static JSONObject body(String dps, String duration, String deposit, int bankId) throws Exception {
        // The same choices as a savings-create request body for the given bank.
        return new JSONObject().put("bank_id", bankId).put("reason", "Financial Security")
                .put("duration", duration).put("dps_type", dps).put("deposit", deposit);
    }

    private void apply(String dps, String duration, String deposit) throws Exception {
        // Submits through the signed-in helper and requires the server to accept it.
        assertTrue(call(cb -> helper.securePost("savings-create", body(dps, duration, deposit, 1), cb)).json.getBoolean("success"));
    }

    private static String tabCount(TabLayout tabs, int i) {
        // Reads the count badge in the custom view of tab i.
        return text(tabs.getTabAt(i).getCustomView(), AppResources.id.tabCount);
    }

    /** The message of the notice dialog now showing under that title, or null. */
    private static String dialogText(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none.
        if (d == null || !d.isShowing()) return null;
        return text(d.getWindow().getDecorView(), AppResources.id.noticeTitle).equals(title)
                ? text(d.getWindow().getDecorView(), AppResources.id.noticeMessage) : null;
    }

    private static RecyclerView list(Activity statement, Class<? extends Fragment> page) throws Exception {
        // A one-element array lets the polling lambda hand back the fragment it found.
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            // Only a resumed instance counts; if several match, the last one in the manager's list
            // is kept.
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) statement).getSupportFragmentManager().getFragments())
                if (page.isInstance(f) && f.isResumed()) found[0] = f;
            return found[0] != null;
        });
        return found[0].requireView().findViewById(AppResources.id.recyclerView);
    }

    /** Lays the list out as a screen would and gives the number of rows shown. */
    private static int rows(RecyclerView rv) {
        // Measures exactly 1080 by 4000 pixels, so layout attaches as many rows as fit. The count
        // covers attached rows only, so a list longer than that area would read short.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildCount();
    }
}
