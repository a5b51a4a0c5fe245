/*
 * Tests the account statement screen against the stub server. The user picks a date range and
 * enters a password, the screen fetches the matching rows into a list, and tapping a row opens a
 * details sheet. open() sets the static name and number the screen displays before building it,
 * and view() drives the date pickers and password as a user would; SavingsFlowTest reuses view().
 * Expected rows are worked out from the stub's own history for the requested range.
 */
package com.example.pubalibank.activities.statement;

import static com.example.pubalibank.activities.ScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.fragments.HomeFragment;
import com.example.pubalibank.stubs.BankApiServer;
import com.example.pubalibank.stubs.StatementRoutes;
import com.example.pubalibank.utils.ServerSessionBase;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StatementActivityTest extends ServerSessionBase {

    /**
     * The screen shows the customer's name and number from HomeFragment's static fields, so these
     * must be set before the screen is built; the first test checks that they appear.
     */
    private StatementActivity open() {
        BankApiServer.Customer c = server.demo();
        HomeFragment.name = c.name;
        HomeFragment.number = c.accountNumber;
        return Robolectric.buildActivity(StatementActivity.class).setup().get();
    }

    /** Taps a date field and sets the picker that opens, as a user would. */
    private static void pick(StatementActivity a, int field, LocalDate day) {
        a.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 while LocalDate months start at 1, so 2 February 2025
        // becomes updateDate(2025, 1, 2).
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Confirming and then idling lets the picker's callback write the date into the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Public and static so that other screens' tests can fetch a statement the same way.
     */
    public static void view(StatementActivity a, LocalDate from, LocalDate to, String password) {
        pick(a, R.id.fromDateEt, from);
        pick(a, R.id.toDateEt, to);
        ((EditText) a.findViewById(R.id.passwordEt)).setText(password);
        a.findViewById(R.id.viewBtn).performClick();
    }

    @Test
    public void rangeListsOnlyItsRowsAndARowOpensItsDetails() throws Exception {
        StatementActivity a = open();
        assertEquals(server.demo().name, text(a.getWindow().getDecorView(), R.id.nameTv));
        assertEquals(server.demo().accountNumber, text(a.getWindow().getDecorView(), R.id.numberTv));
        LocalDate from = LocalDate.of(2025, 1, 1), to = LocalDate.of(2025, 2, 2);
        view(a, from, to, server.demo().password);
        // Dates are shown day first, in the dd/MM/yyyy form.
        assertEquals("01/01/2025", text(a.getWindow().getDecorView(), R.id.fromDateEt));

        RecyclerView list = a.findViewById(R.id.itemRecycler);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        // A successful fetch hides the filter and user cards and leaves only the list showing.
        assertEquals(View.GONE, a.findViewById(R.id.filterCard).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.userInfoCard).getVisibility());

        List<JSONObject> expected = new ArrayList<>();
        for (JSONObject row : StatementRoutes.of(server).history.get(server.demo().id)) {
            LocalDate d = LocalDateTime.parse(row.getString("created_at"), StatementRoutes.CREATED_AT).toLocalDate();
            // Both ends of the range are inclusive, so a row dated 2 February 2025 is expected.
            if (!d.isBefore(from) && !d.isAfter(to)) expected.add(row);
        }
        // The range must keep more than one row but not all of them, so that the check really
        // tests filtering.
        assertTrue(expected.size() > 1 && expected.size() < StatementRoutes.of(server).history.get(server.demo().id).size());
        // Laying the list out at a fixed size attaches the rows so they can be counted and read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        assertEquals(expected.size(), list.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = list.getChildAt(i);
            String type = expected.get(i).getString("history_type");
            assertEquals(type, text(row, R.id.tvHistoryType));
            assertEquals(expected.get(i).getString("created_at"), text(row, R.id.tvCreatedAt));
            // Only Deposit rows are green; every other type is shown in the error red.
            int colour = type.equals("Deposit") ? R.color.green_four : R.color.errorRed;
            assertEquals(ContextCompat.getColor(a, colour), ((TextView) row.findViewById(R.id.tvAmount)).getCurrentTextColor());
        }

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row opens the details sheet under this tag.
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("StatementDetailsSheet");
        View v = sheet.requireView();
        JSONObject first = expected.get(0);
        assertEquals(first.getString("history_type"), text(v, R.id.tvDetailsTitle));
        assertEquals(first.getString("amount"), text(v, R.id.tvDetailsAmount));
        assertEquals(first.getString("status"), text(v, R.id.tvDetailsStatus));
        LinearLayout details = v.findViewById(R.id.detailsContainer);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < details.getChildCount(); i++) keys.add(text(details.getChildAt(i), R.id.tvKey));
        assertTrue(keys.contains("Transaction ID"));
        assertFalse("a null detail is left out", keys.contains("Note"));
        // The key count is one less than the number of entries in the details object, which leaves
        // room for exactly one null entry to be dropped.
        assertEquals(first.getJSONObject("details").length() - 1, keys.size());
    }

    @Test
    public void emptyPasswordIsRefusedOnScreenAndAWrongOneGetsTheServersFieldError() throws Exception {
        StatementActivity a = open();
        EditText password = a.findViewById(R.id.passwordEt);
        // A blank password is caught on screen, before any request is sent.
        view(a, LocalDate.of(2025, 1, 1), LocalDate.of(2025, 3, 31), "  ");
        assertEquals("Password is required", password.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no request, no loading dialog", a.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));

        password.setText("Wrong@999");
        a.findViewById(R.id.viewBtn).performClick();
        // Waits for the error to change from the on-screen one, which marks the arrival of the
        // server's field error.
        idleUntil(() -> password.getError() != null && !password.getError().toString().equals("Password is required"));
        assertEquals("The password is incorrect", password.getError().toString());
        // After a failure the filter stays visible for another try, and the loading dialog is
        // removed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterCard).getVisibility());
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
    }

    @Test
    public void reversedOrEmptyRangesShowTheServersStatementMessage() throws Exception {
        StatementActivity a = open();
        // A From date after the To date brings the server's message as a toast.
        view(a, LocalDate.of(2025, 3, 1), LocalDate.of(2025, 2, 1), server.demo().password);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The From date is after the To date", ShadowToast.getTextOfLatestToast());

        // The reset makes the next wait see only the new toast.
        ShadowToast.reset();
        view(a, LocalDate.of(2025, 6, 1), LocalDate.of(2025, 6, 30), server.demo().password);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No transactions from 01/06/2025 to 30/06/2025", ShadowToast.getTextOfLatestToast());
        // An empty range leaves the list hidden.
        assertEquals(View.GONE, a.findViewById(R.id.itemRecycler).getVisibility());
    }
}
