/*
 * Tests the customer ledger. It covers the customer list hosted in a plain activity, adding and
 * deleting customers, and recording money given and received on a chosen day. Screens are built
 * one by one from the intents the previous screen started, and the list host is paused and resumed
 * around them as if the user had left and come back. Where a test only needs a customer to exist,
 * the customer is created straight through the server helper, and a filled balance label on the
 * details screen signals that its data has loaded.
 */
package com.example.pubalibank.activities.tally_customer;

import static com.example.pubalibank.activities.ScreenSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.fragments.TallyFragment;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LedgerScreensTest extends ServerSessionBase {

    private ActivityController<AppCompatActivity> host;
    private RecyclerView customerList;

    /** The customer list as Home shows it, fetched from the server. */
    private void openList() throws Exception {
        // The fragment is committed at once into the content area, so its views exist before the
        // list is looked up.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TallyFragment()).commitNow();
        customerList = host.get().findViewById(R.id.recyclerView);
        // The list is ready once it has rows or shows its empty view.
        idleUntil(() -> customerList.getAdapter().getItemCount() > 0 || host.get().findViewById(R.id.emptyView).isShown());
    }

    @Test
    public void addsACustomerAfterRefusingAnEmptyName() throws Exception {
        openList();
        host.get().findViewById(R.id.fabAdd).performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(AddCustomerActivity.class.getName(), next.getComponent().getClassName());
        // Pausing the host mirrors leaving it for the add screen; it is resumed afterwards so that
        // the list shows the new customer.
        host.pause();
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, next).setup().get();

        add.findViewById(R.id.confirmBtn).performClick();
        // An empty name is refused with a field error, and the screen stays open.
        assertEquals("Customer name is required", ((TextInputLayout) add.findViewById(R.id.nameLayout)).getError());
        assertFalse(add.isFinishing());

        type(add, R.id.nameEt, "Karim Store");
        type(add, R.id.phoneEt, "01811000111");
        type(add, R.id.dueEt, "250.5");
        add.findViewById(R.id.confirmBtn).performClick();
        idleUntil(add::isFinishing);

        host.resume();
        // A lower-case search still finds the name, so matching ignores case.
        type(host.get(), R.id.searchEt, "karim");
        idleUntil(() -> rows(customerList, R.id.customerNameTv).contains("Karim Store"));
        View row = row(customerList, R.id.customerNameTv, "Karim Store");
        // The initials come from the two words of the name. A positive opening due reads Due with
        // two decimals, so 250.5 shows as ৳250.50.
        assertEquals("KS", text(row, R.id.initialTv));
        assertEquals("Due", text(row, R.id.balanceLabel));
        assertEquals("৳250.50", text(row, R.id.balanceTv));
    }

    private long newCustomer(String name, String phone) throws Exception {
        // Creates a customer directly on the server and returns its new id.
        return call(cb -> helper.securePost("customer-create", new JSONObject().put("name", name).put("phone", phone), cb))
                .json.getJSONObject("data").getLong("id");
    }

    private CustomerDetailsActivity openDetails(long id, String name) throws Exception {
        CustomerDetailsActivity d = Robolectric.buildActivity(CustomerDetailsActivity.class,
                new Intent().putExtra("CUSTOMER_ID", id).putExtra("CUSTOMER_NAME", name)).setup().get();
        // An empty balance label means the details have not loaded yet.
        idleUntil(() -> !text(d, R.id.balanceLabel).isEmpty());
        return d;
    }

    private static long firstOfMonth() {
        // Midnight UTC on the first of the current month, which is the form of value the date
        // picker's day cells hold.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        // Calendar.set keeps the current milliseconds, so they are cut off here; a time ending in
        // .457 seconds becomes .000. The day-cell comparison needs this exact value.
        return c.getTimeInMillis() / 1000 * 1000;
    }

    /** Taps "You Gave" or "You Received", picks the day in the date picker, types the amount and saves. */
    private AddTransactionActivity record(CustomerDetailsActivity d, int button, long dayUtc, String amount) throws Exception {
        d.findViewById(button).performClick();
        // The button starts the transaction screen for a result, and that request's intent is used
        // to build the screen.
        Intent request = shadowOf(d).getNextStartedActivityForResult().intent;
        AddTransactionActivity t = Robolectric.buildActivity(AddTransactionActivity.class, request).setup().get();
        t.findViewById(R.id.dateEt).performClick();
        settle();
        View picker = ((DialogFragment) t.getSupportFragmentManager().findFragmentByTag("DATE_PICKER"))
                .requireDialog().getWindow().getDecorView();
        // Every grid in the picker is scanned and the cell whose item equals the day is clicked; a
        // child's adapter position is offset by the first visible position.
        for (GridView grid : findAll(picker, GridView.class, new ArrayList<>()))
            for (int i = 0; i < grid.getChildCount(); i++) {
                int position = grid.getFirstVisiblePosition() + i;
                if (Long.valueOf(dayUtc).equals(grid.getAdapter().getItem(position))) grid.performItemClick(grid.getChildAt(i), position, 0);
            }
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        settle();
        type(t, R.id.amountEt, amount);
        // Clearing old toasts keeps a stale one from ending the wait too early.
        ShadowToast.reset();
        t.findViewById(R.id.confirmBtn).performClick();
        // Saving either finishes the screen or, on failure, shows a toast.
        idleUntil(() -> t.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // Separately built activities do not pass results to each other, so a finished screen's
        // result is handed to the details screen by hand; a failed save hands nothing on.
        if (t.isFinishing()) shadowOf(d).receiveResult(request, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        return t;
    }

    @Test
    public void gaveAndReceivedOnAPickedDayMoveTheBalance() throws Exception {
        CustomerDetailsActivity d = openDetails(newCustomer("Rina Akter", ""), "Rina Akter");
        // A new customer with no transactions reads Settled.
        assertEquals("Settled", text(d, R.id.balanceLabel));

        AddTransactionActivity gave = record(d, R.id.gaveBtn, firstOfMonth(), "500");
        assertEquals("To: Rina Akter", ((Toolbar) gave.findViewById(R.id.toolbar)).getTitle().toString());
        String picked = text(gave, R.id.dateEt);
        // The field shows the picked first of the month.
        assertTrue(picked, picked.startsWith("01 "));
        idleUntil(() -> text(d, R.id.balanceLabel).equals("Due"));
        assertEquals("৳500.00", text(d, R.id.balanceTv));

        record(d, R.id.receivedBtn, firstOfMonth(), "800");
        idleUntil(() -> text(d, R.id.balanceLabel).equals("Advance"));
        // Receiving 800 after giving 500 leaves an advance of 300.
        assertEquals("৳300.00", text(d, R.id.balanceTv));
        RecyclerView list = d.findViewById(R.id.recyclerView);
        // The newest entry comes first, and both are dated on the picked day.
        assertEquals(Arrays.asList("৳800.00", "৳500.00"), rows(list, R.id.transactionAmountTv));
        assertEquals(Arrays.asList(picked, picked), rows(list, R.id.dateTv));

        TabLayout tabs = d.findViewById(R.id.tabLayout);
        // Tab 1 lists only the money given and tab 2 only the money received.
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("৳500.00"), rows(list, R.id.transactionAmountTv));
        tabs.getTabAt(2).select();
        assertEquals(Arrays.asList("৳800.00"), rows(list, R.id.transactionAmountTv));
    }

    @Test
    public void listFiltersByNameOrPhone() throws Exception {
        newCustomer("Nasir Traders", "01911222333");
        newCustomer("Moni Fashion", "01511999888");
        newCustomer("Nasima Begum", "");
        openList();
        // The upper-case query NASI matches both names that start with it, and a phone prefix
        // matches by number.
        type(host.get(), R.id.searchEt, "NASI");
        assertEquals(Arrays.asList("Nasir Traders", "Nasima Begum"), rows(customerList, R.id.customerNameTv));
        type(host.get(), R.id.searchEt, "01511");
        assertEquals(Arrays.asList("Moni Fashion"), rows(customerList, R.id.customerNameTv));
        type(host.get(), R.id.searchEt, "no such one");
        assertTrue(rows(customerList, R.id.customerNameTv).isEmpty());
        // A query with no match shows the empty view.
        assertTrue(host.get().findViewById(R.id.emptyView).isShown());
        type(host.get(), R.id.searchEt, "");
        // Clearing the query brings everyone back; containsAll allows for any other customers on
        // the server.
        assertTrue(rows(customerList, R.id.customerNameTv).containsAll(Arrays.asList("Nasir Traders", "Moni Fashion", "Nasima Begum")));
    }

    @Test
    public void deletesACustomerOnlyAfterConfirming() throws Exception {
        newCustomer("Jamal Hossain", "01700000001");
        openList();
        type(host.get(), R.id.searchEt, "Jamal");
        row(customerList, R.id.customerNameTv, "Jamal Hossain").performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        host.pause();
        CustomerDetailsActivity d = Robolectric.buildActivity(CustomerDetailsActivity.class, next).setup().get();
        idleUntil(() -> text(d, R.id.customerPhoneTv).equals("01700000001"));

        d.findViewById(R.id.dotMenuBtn).performClick();
        tapPopupItem("Delete customer");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the confirmation leaves the customer and the screen in place.
        settle();
        assertFalse(d.isFinishing());

        d.findViewById(R.id.dotMenuBtn).performClick();
        tapPopupItem("Delete customer");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the confirm button deletes the customer, finishes the screen and shows the toast.
        idleUntil(d::isFinishing);
        assertEquals("Customer deleted.", ShadowToast.getTextOfLatestToast());

        host.resume();
        // After returning, the list shows its empty view.
        idleUntil(() -> host.get().findViewById(R.id.emptyView).isShown());
        assertTrue(rows(customerList, R.id.customerNameTv).isEmpty());
    }

    @Test
    public void aZeroAmountIsRefusedByTheServerAndTheInputKept() throws Exception {
        CustomerDetailsActivity d = openDetails(newCustomer("Sumon Das", ""), "Sumon Das");
        // A zero amount reaches the server, which refuses it. No result is delivered, so the
        // balance stays Settled and the typed amount remains.
        AddTransactionActivity t = record(d, R.id.receivedBtn, firstOfMonth(), "0");
        assertEquals("Failed to save transaction.", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertEquals("0", text(t, R.id.amountEt));
        assertEquals("Settled", text(d, R.id.balanceLabel));
    }
}
