/*
 * Shows one offer's title and rate, lets the user pick a purpose and a term and enter an amount,
 * then posts the application. Selections live in fields set by static handlers:
 * LoanItemClickListener calls them with 0 for purpose and 1 for term, and LoanSheetClickListener
 * with 0 close, 1 cancel and 2 submit. On success a LoanActivity host is told to reload, and the
 * sheet closes if it is still attached.
 */
package com.example.pubalibank.activities.loans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.example.pubalibank.R;
import com.example.pubalibank.modals.LoadingDialog;
import com.example.pubalibank.model.OffersModel;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies for a loan from one offer through "loan-apply". The purpose and the term are picked from
 * lists, and the amount must lie within the offer's bounds.
 */
public class LoanApplyBottomSheet extends BottomSheetDialogFragment {

    /**
     * The purpose handler indexes this same array by dropdown position, so the adapter must keep
     * this order.
     */
    private static final String[] PURPOSES = {"Personal", "Education", "Medical", "Business", "Home Improvement", "Travel"};

    private OffersModel offer;
    /**
     * Term lengths in months, in the same order as the dropdown labels, so a picked position maps
     * straight to its value.
     */
    private final List<Integer> terms = new ArrayList<>();
    /**
     * Null until a purpose is picked, and submit refuses to send while it is null.
     */
    private String selectedPurpose;
    private int selectedTerm;

    private TextInputLayout purposeLayout, amountLayout;
    private MaterialAutoCompleteTextView termDropdown;
    private EditText amountEt;

    /**
     * The offer travels in the argument Bundle, which is why OffersModel is Serializable.
     */
    public static LoanApplyBottomSheet newInstance(OffersModel offer) {
        LoanApplyBottomSheet sheet = new LoanApplyBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable("offer", offer);
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.apply_loan_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read on each view creation, so the offer survives recreation through the fragment
        // arguments.
        offer = (OffersModel) requireArguments().getSerializable("offer");

        ((TextView) view.findViewById(R.id.sheetHeaderTv)).setText(offer.getTitle());
        ((TextView) view.findViewById(R.id.tv_apr_value)).setText(String.format(Locale.US, "%.2f%% interest a year", offer.getInterest_rate()));

        purposeLayout = view.findViewById(R.id.til_purpose);
        MaterialAutoCompleteTextView purposeDropdown = view.findViewById(R.id.dropdown_purpose);
        purposeDropdown.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, PURPOSES));
        purposeDropdown.setOnItemClickListener(new LoanItemClickListener(0, this));

        // The terms run from the offer's shortest to its longest, in steps of six months; the
        // shortest starts selected.
        terms.clear();
        // After the first value, each step rounds up to the next multiple of six. Example with 3
        // to 20 months: 3, 6, 12, 18, then 24 passes 20 and the loop stops.
        for (int m = offer.getMin_term_months(); m <= offer.getMax_term_months(); m = (m / 6 + 1) * 6) {
            terms.add(m);
        }
        // Adds the maximum when the steps skip past it, so 3 to 20 ends as 3, 6, 12, 18, 20. With
        // 12 to 36 the loop already reaches 36, so nothing is added.
        if (!terms.contains(offer.getMax_term_months())) terms.add(offer.getMax_term_months());
        List<String> termLabels = new ArrayList<>();
        for (int m : terms) termLabels.add(m + " months");
        termDropdown = view.findViewById(R.id.dropdown_term);
        termDropdown.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, termLabels));
        termDropdown.setOnItemClickListener(new LoanItemClickListener(1, this));
        selectedTerm = terms.get(0);
        // false stops the dropdown from filtering its list on this preset text.
        termDropdown.setText(termLabels.get(0), false);

        amountLayout = view.findViewById(R.id.tilAmount);
        // The bounds shown here are the ones submit enforces, and both are inclusive.
        amountLayout.setHelperText("Between " + Helper.formatCurrency(offer.getMin_amount()) + " and " + Helper.formatCurrency(offer.getMax_amount()));
        amountEt = view.findViewById(R.id.et_amount);

        view.findViewById(R.id.close_button).setOnClickListener(new LoanSheetClickListener(this, 0));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new LoanSheetClickListener(this, 1));
        view.findViewById(R.id.btn_submit_application).setOnClickListener(new LoanSheetClickListener(this, 2));
    }

    // Close
    public static void onCloseClick(LoanApplyBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    // Cancel
    public static void onCancelClick(LoanApplyBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    // Apply
    public static void onSubmitClick(LoanApplyBottomSheet sheet, View view) {
        sheet.submit();
    }

    // A purpose was picked
    public static void onPurposeItemClick(LoanApplyBottomSheet sheet, AdapterView<?> parent, View view, int position, long id) {
        sheet.selectedPurpose = PURPOSES[position];
        // Picking a purpose also clears the error left by an earlier submit without one.
        sheet.purposeLayout.setError(null);
    }

    // A term was picked
    public static void onTermItemClick(LoanApplyBottomSheet sheet, AdapterView<?> parent, View view, int position, long id) {
        // A term is always preselected, so selectedTerm is set even if the user never opens this
        // list.
        sheet.selectedTerm = sheet.terms.get(position);
    }

    /**
     * Nothing is sent without a purpose, or with an amount missing or outside the offer's bounds.
     */
    private void submit() {
        // Checks run purpose first, then amount, so only the first problem shows an error at a
        // time.
        if (selectedPurpose == null) {
            purposeLayout.setError("Select a purpose");
            return;
        }
        purposeLayout.setError(null);

        String amountText = amountEt.getText().toString().trim();
        // Parsed before the empty check, but the value is used only after it.
        double amount = Helper.safeParseDouble(amountText);
        if (amountText.isEmpty()) {
            amountLayout.setError("Amount is required");
            return;
        }
        // Both bounds are inclusive. With 1000 to 50000, amounts of 1000 and 50000 pass and 999
        // fails.
        if (amount < offer.getMin_amount() || amount > offer.getMax_amount()) {
            amountLayout.setError("Amount must be between " + Helper.formatCurrency(offer.getMin_amount())
                    + " and " + Helper.formatCurrency(offer.getMax_amount()));
            return;
        }
        amountLayout.setError(null);

        JSONObject body = new JSONObject();
        try {
            body.put("offer_id", offer.getId());
            body.put("amount", amount);
            body.put("term_months", selectedTerm);
            body.put("purpose", selectedPurpose);
        } catch (JSONException e) {
            return;
        }

        // Kept here, since the sheet may be gone when the answer arrives.
        final FragmentManager fragmentManager = getParentFragmentManager();
        final Context context = requireContext();
        LoadingDialog.showLoading(fragmentManager, "Submitting Application...");
        // A new helper is built per submit from the captured context.
        new AppRequestHelper(context).securePost("loan-apply", body, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialog.hide(fragmentManager);
                Toast.makeText(context, "Loan application submitted!", Toast.LENGTH_SHORT).show();
                // Only a LoanActivity host is told to reload; any other host just gets the toast.
                if (context instanceof LoanActivity) ((LoanActivity) context).onLoanApplied();
                // dismiss runs only while the sheet is still attached, since it may have been
                // closed during the request.
                if (isAdded()) dismiss();
            }

            // The sheet stays open with the input kept.
            @Override
            public void onError(String errorMessage, int responseCode, String rawResponse) {
                // The loading dialog is hidden on both paths, so it never stays over the sheet.
                LoadingDialog.hide(fragmentManager);
                Toast.makeText(context, "Loan application failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
