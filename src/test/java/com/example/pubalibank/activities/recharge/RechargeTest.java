/*
 * Tests the mobile recharge screen: picking an operator and plan type, entering a number by typing
 * or from contacts, and sending. A stub contacts provider and Robolectric's shadows for
 * permissions and activity results stand in for the phone. The tests check the toasts, the recent
 * numbers held in the number field's adapter, and the demo balance, which must fall only when a
 * recharge succeeds. The refusal tests check validation in a fixed order, one missing choice at a
 * time.
 */
package com.example.pubalibank.activities.recharge;

import static com.example.pubalibank.activities.bill.PayBillActivityTest.tapRow;
import static com.example.pubalibank.activities.bill.PayBillActivityTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.ServerSessionBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends ServerSessionBase {

    /** The phone's contacts: every picked phone row has this number. */
    public static final class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as ready once Robolectric registers it.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and selection and always returns one phone row, so any picked contact id
         * resolves to the same number.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER});
            c.addRow(new Object[]{"+880 1812-345678"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static List<String> recent(Recharge a) {
        // The recent numbers are the suggestions in the number field's dropdown adapter, read in
        // adapter order.
        ListAdapter adapter = ((AutoCompleteTextView) a.findViewById(R.id.numberEt)).getAdapter();
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) numbers.add((String) adapter.getItem(i));
        return numbers;
    }

    private static void submit(Recharge a, String toast) throws Exception {
        // Presses submit and checks the resulting toast through the shared toastIs helper.
        a.findViewById(R.id.submitBtn).performClick();
        toastIs(toast);
    }

    @Test
    public void rechargesATypedAndAContactPickedNumberThenOffersBothAsRecent() throws Exception {
        // The starting balance is saved so the total charged can be checked without assuming a
        // fixed amount.
        double before = server.demo().balance;
        Recharge a = Robolectric.buildActivity(Recharge.class).setup().get();
        AutoCompleteTextView number = a.findViewById(R.id.numberEt);
        tapRow(a, "Grameenphone");
        a.findViewById(R.id.prepaidBtn).performClick();
        number.setText("01712345678");
        a.findViewById(R.id.amountTwoBtn).performClick();
        // The second preset button fills the amount field with 50.
        assertEquals("50", a.amountEt.getText().toString());
        submit(a, "Recharged ৳50.00 to 01712345678 (Grameenphone prepaid)");
        // After one successful recharge, the typed number is the only recent entry.
        assertEquals("[01712345678]", recent(a).toString());

        // The permission is granted first, so the pick button goes straight to the contact picker
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering the stub under the contacts authority makes the activity's phone lookup
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        a.findViewById(R.id.pickContactBtn).performClick();
        // Runs the work posted to the main looper so the pick intent has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Feeds the picker's result back as if a contact row had been chosen. The trailing id is
        // not used by the stub.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")));
        // The stub's number loses its country code, spaces and dash before it is put in the field.
        assertEquals("01812345678", number.getText().toString());
        assertEquals("Number taken from contacts", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.postpaidBtn).performClick();
        a.findViewById(R.id.amountOneBtn).performClick();
        submit(a, "Recharged ৳20.00 to 01812345678 (Grameenphone postpaid)");
        // Compared as sets, so the order of the recent numbers is not part of the check.
        assertEquals(new HashSet<>(Arrays.asList("01712345678", "01812345678")), new HashSet<>(recent(a)));
        assertEquals("", a.amountEt.getText().toString());
        // The two recharges cost 50 and 20, so exactly 70 has left the balance.
        assertEquals(before - 70, server.demo().balance, 1e-9);
    }

    @Test
    public void eachMissingChoiceAndATooSmallAmountIsRefusedBeforeSending() throws Exception {
        double before = server.demo().balance;
        Recharge a = Robolectric.buildActivity(Recharge.class).setup().get();
        // Each submit fixes one more field, showing the order of checks: operator, plan type,
        // number, amount, minimum.
        submit(a, "Please select an operator");
        tapRow(a, "Robi");
        submit(a, "Please choose prepaid or postpaid");
        a.findViewById(R.id.prepaidBtn).performClick();
        submit(a, "Please enter a mobile number");
        ((AutoCompleteTextView) a.findViewById(R.id.numberEt)).setText("01812345678");
        submit(a, "Please enter an amount");
        a.amountEt.setText("5");
        // An amount of 5 is below the minimum of 10, so it is refused on screen.
        submit(a, "The minimum recharge is ৳10");
        assertTrue(a.submitBtn.isEnabled());
        // None of the refusals reached the server, since the balance is unchanged to the last
        // unit.
        assertEquals(before, server.demo().balance, 0);
    }

    @Test
    public void aRefusedPermissionOrNumberChangesNothing() throws Exception {
        double before = server.demo().balance;
        Recharge a = Robolectric.buildActivity(Recharge.class).setup().get();
        a.findViewById(R.id.pickContactBtn).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Passing the denial back by hand runs the activity's own permission callback.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Contacts permission denied", ShadowToast.getTextOfLatestToast());
        // After the denial no picker activity is started.
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());

        tapRow(a, "Teletalk");
        a.findViewById(R.id.postpaidBtn).performClick();
        ((AutoCompleteTextView) a.findViewById(R.id.numberEt)).setText("0121234567");
        a.amountEt.setText("100");
        // The number is ten digits, one short of the eleven in the accepted numbers, so it is
        // refused before sending.
        submit(a, "Invalid mobile number");
        assertTrue(a.submitBtn.isEnabled());
        // A refused number leaves the amount and the submit button as they were, and adds nothing
        // to the recent list.
        assertEquals("100", a.amountEt.getText().toString());
        assertTrue(recent(a).isEmpty());
        assertEquals(before, server.demo().balance, 0);
    }
}
