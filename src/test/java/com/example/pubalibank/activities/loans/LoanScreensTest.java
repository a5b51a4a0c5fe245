/*
 * Tests the loan screens: applying from an offer, validating the apply sheet, and repaying part of
 * a loan. The tests drive LoanActivity through its tabs and bottom sheets, which are found by
 * fragment tag. They cross-check the screen against the loan list read straight from the server
 * with helper.secureGet. applySheet is the shared entry point: it opens the apply sheet for the
 * Quick Cash offer and can also pick a purpose. The third test places loans through the API first,
 * so only repayment runs through the UI.
 */
package com.example.pubalibank.activities.loans;

import static com.example.pubalibank.activities.ScreenSteps.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoanScreensTest extends ServerSessionBase {

    private LoanActivity open() {
        return Robolectric.buildActivity(LoanActivity.class).setup().get();
    }

    private View sheet(LoanActivity a, String tag) {
        // Returns null when the sheet was never shown or has been dismissed, so a test can assert
        // it closed with assertNull.
        settle();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || !f.isAdded() ? null : f.requireView();
    }

    private JSONArray myLoans() throws Exception {
        // Reads the signed-in customer's loans from the server, bypassing the screen, to count
        // them independently of the UI.
        return call(cb -> helper.secureGet("getMyLoans", cb)).json.getJSONArray("data");
    }

    private int loanCount() throws Exception {
        return myLoans().length();
    }

    private int activeLoanCount() throws Exception {
        JSONArray loans = myLoans();
        int active = 0;
        // Only loans whose status is exactly "Active" are counted, which is the number the
        // dashboard is expected to show.
        for (int i = 0; i < loans.length(); i++) if ("Active".equals(loans.getJSONObject(i).getString("status"))) active++;
        return active;
    }

    /** Opens "Quick Cash" from the offers tab and picks the purpose (when given) in its list. */
    private View applySheet(LoanActivity a, String purpose) throws Exception {
        RecyclerView offers = a.findViewById(R.id.offersRecyclerView);
        a.findViewById(R.id.tabOffers).performClick();
        // Offers load asynchronously, so the test waits for the Quick Cash title before looking up
        // its row.
        idleUntil(() -> rows(offers, R.id.tv_title).contains("Quick Cash"));
        row(offers, R.id.tv_title, "Quick Cash").findViewById(R.id.btn_apply).performClick();
        View sheet = sheet(a, "apply_loan");
        assertEquals("Quick Cash", text(sheet, R.id.sheetHeaderTv));
        // With a null purpose the dropdown is left untouched, which the validation test uses to
        // reach the missing-purpose error.
        if (purpose != null) {
            ((AutoCompleteTextView) sheet.findViewById(R.id.dropdown_purpose)).showDropDown();
            tapPopupItem(purpose);
        }
        return sheet;
    }

    @Test
    public void appliesFromAnOfferAndSeesTheLoanUnderMyLoans() throws Exception {
        LoanActivity a = open();
        View sheet = applySheet(a, "Education");
        // A new sheet defaults to a 6-month term before the test picks 12 months.
        assertEquals("6 months", text(sheet, R.id.dropdown_term));
        ((AutoCompleteTextView) sheet.findViewById(R.id.dropdown_term)).showDropDown();
        tapPopupItem("12 months");
        ((EditText) sheet.findViewById(R.id.et_amount)).setText("50000");
        sheet.findViewById(R.id.btn_submit_application).performClick();

        RecyclerView loans = a.findViewById(R.id.loansRecyclerView);
        // Success is shown by the screen switching to the My Loans view and the new loan appearing
        // in its list.
        idleUntil(() -> a.findViewById(R.id.myLoansViewLay).isShown() && rows(loans, R.id.tv_loan_name).contains("Quick Cash"));
        assertNull(sheet(a, "apply_loan"));
        View row = row(loans, R.id.tv_loan_name, "Quick Cash");
        assertEquals("Loan: ৳50,000.00", text(row, R.id.tv_loan_amount));
        // 50,000 × 1.095 = 54,750, a flat rate applied once over the 12-month term.
        assertEquals("Due: ৳54,750.00", text(row, R.id.tv_due_amount)); // 9.5 % over 12 months
        assertEquals("Active", text(row, R.id.tv_loan_status_tag));
        row.findViewById(R.id.btn_details).performClick();
        // Details are hidden until the button is pressed. They begin with the chosen purpose and
        // term, and the assert message prints the actual text if it fails.
        assertTrue(text(row, R.id.tv_loan_details), row.findViewById(R.id.tv_loan_details).isShown()
                && text(row, R.id.tv_loan_details).startsWith("Education · 12 months"));

        a.findViewById(R.id.tabDashboard).performClick();
        // The expected count comes from the server, not a fixed number, so the check holds
        // whatever loans the customer already has.
        assertEquals("Active loans: " + activeLoanCount(), text(a, R.id.tv_dashboard_active_count));
        a.findViewById(R.id.active_loan_card).performClick();
        // Tapping the active loan card opens the repay sheet for the loan the card names.
        assertEquals(text(a, R.id.tv_active_loan_name), text(sheet(a, "repay_loan"), R.id.tv_loan_name));
    }

    @Test
    public void refusesAMissingPurposeAndAnAmountOutsideTheOffer() throws Exception {
        // The count is taken first so the test can show that no rejected attempt created a loan.
        int before = loanCount();
        LoanActivity a = open();
        View sheet = applySheet(a, null);
        ((EditText) sheet.findViewById(R.id.et_amount)).setText("10000");
        sheet.findViewById(R.id.btn_submit_application).performClick();
        assertEquals("Select a purpose", ((TextInputLayout) sheet.findViewById(R.id.til_purpose)).getError());

        ((AutoCompleteTextView) sheet.findViewById(R.id.dropdown_purpose)).showDropDown();
        tapPopupItem("Medical");
        TextInputLayout amount = sheet.findViewById(R.id.tilAmount);
        // 4,999 and 200,001 sit one taka outside each end of the offer's 5,000 to 200,000 range.
        for (String outside : new String[]{"4999", "200001"}) {
            ((EditText) sheet.findViewById(R.id.et_amount)).setText(outside);
            sheet.findViewById(R.id.btn_submit_application).performClick();
            // Once a purpose is picked its error is cleared, so only the amount error remains.
            assertNull(((TextInputLayout) sheet.findViewById(R.id.til_purpose)).getError());
            assertEquals("Amount must be between ৳5,000.00 and ৳200,000.00", amount.getError());
        }
        assertNotNull(sheet(a, "apply_loan"));
        assertEquals(before, loanCount());
    }

    @Test
    public void repayingPartOfALoanLowersWhatIsDueAndTheDashboardShowsTheEarliestNextDue() throws Exception {
        // A newly added customer is signed in, so the list holds only the two loans applied for
        // below.
        signIn(addCustomer(1003, "01912345678", "Loan@1234", "Nasima Akter"));
        int quickCash = call(cb -> helper.securePost("loan-apply", new JSONObject().put("offer_id", 1).put("amount", 12000)
                .put("term_months", 12).put("purpose", "Medical"), cb)).json.getJSONObject("data").getInt("id"); // 1,095.00 a month
        // 3,285 is exactly three of those 1,095 installments.
        call(cb -> helper.securePost("loan-repay", new JSONObject().put("loan_id", quickCash).put("amount", 3285), cb));
        call(cb -> helper.securePost("loan-apply", new JSONObject().put("offer_id", 2).put("amount", 100000)
                .put("term_months", 12).put("purpose", "Education"), cb)); // 7 %: 107,000 due
        LoanActivity a = open();
        a.findViewById(R.id.tabMyLoans).performClick();
        RecyclerView loans = a.findViewById(R.id.loansRecyclerView);
        idleUntil(() -> rows(loans, R.id.tv_due_amount).contains("Due: ৳107,000.00"));
        row(loans, R.id.tv_due_amount, "Due: ৳107,000.00").findViewById(R.id.btn_repay).performClick();

        View sheet = sheet(a, "repay_loan");
        assertEquals("Education Loan", text(sheet, R.id.tv_loan_name));
        EditText amount = sheet.findViewById(R.id.et_amount);
        // One paisa over the amount due must be refused by the sheet before anything is sent.
        amount.setText("107000.01");
        sheet.findViewById(R.id.btn_pay).performClick();
        assertEquals("Enter an amount up to ৳107,000.00", ((TextInputLayout) sheet.findViewById(R.id.tilAmount)).getError());

        amount.setText("7000");
        sheet.findViewById(R.id.btn_pay).performClick();
        // Paying 7,000 of 107,000 leaves 100,000 due, and the sheet closes.
        idleUntil(() -> rows(loans, R.id.tv_due_amount).contains("Due: ৳100,000.00"));
        assertNull(sheet(a, "repay_loan"));
        View education = row(loans, R.id.tv_due_amount, "Due: ৳100,000.00");
        // The paid line shows the amount repaid against the full amount due, not against the
        // principal.
        assertEquals("Paid 7,000.00 of 107,000.00", text(education, R.id.tv_paid_status));
        // Quick Cash, listed first, has three installments paid: the Education Loan's date is the earliest
        assertEquals(text(education, R.id.tv_next_due_date), text(a, R.id.tv_dashboard_next_due));
    }
}
