/*
 * Shows one loan's name and due amount in a bottom sheet and posts a repayment of the amount the
 * user types. newInstance packs the loan's id, name and due text into the arguments. onViewCreated
 * reads them back, parses the due amount and wires the Cancel and Pay buttons. Pay runs repay,
 * which checks the amount against the due amount before it posts. On success, a LoanActivity host
 * is told through onLoanRepaid and the sheet closes; on failure the sheet stays open.
 */
package com.example.pubalibank.activities.loans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.example.pubalibank.R;
import com.example.pubalibank.modals.LoadingDialog;
import com.example.pubalibank.model.MyLoans;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repays part or all of one loan through "loan-repay", which lowers what is due.
 */
public class LoanRepayBottomSheet extends BottomSheetDialogFragment {

    /**
     * Read from the arguments in onViewCreated, and sent unchanged as "loan_id" by repay.
     */
    private int loanId;
    /**
     * The upper limit that repay allows. It is parsed once from the due text, so the check and the
     * "Due:" label use the same number.
     */
    private double dueAmount;
    private TextInputLayout amountLayout;
    private EditText amountEt;

    /**
     * MyLoans is not Serializable, so the fields the sheet needs travel one by one.
     */
    public static LoanRepayBottomSheet newInstance(MyLoans loan) {
        LoanRepayBottomSheet sheet = new LoanRepayBottomSheet();
        Bundle args = new Bundle();
        args.putInt("loan_id", loan.getId());
        args.putString("loan_name", loan.getLoanName());
        args.putString("due_amount", loan.getDueAmount());
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repay_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when arguments are absent, and within this class only
        // newInstance sets them.
        Bundle args = requireArguments();
        loanId = args.getInt("loan_id");
        // The due amount is the server's text, such as "54,750.00".
        dueAmount = Helper.safeParseDouble(args.getString("due_amount"));

        ((TextView) view.findViewById(R.id.tv_loan_name)).setText(args.getString("loan_name"));
        ((TextView) view.findViewById(R.id.tv_due_amount)).setText("Due: " + Helper.formatCurrency(dueAmount));
        amountLayout = view.findViewById(R.id.tilAmount);
        amountEt = view.findViewById(R.id.et_amount);

        // The second argument picks the handler: 0 runs onCancelClick and 1 runs onPayClick.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new LoanRepayClickListener(this, 0));
        view.findViewById(R.id.btn_pay).setOnClickListener(new LoanRepayClickListener(this, 1));
    }

    // Cancel
    public static void onCancelClick(LoanRepayBottomSheet sheet, View view) {
        sheet.dismiss();
    }

    // Pay
    public static void onPayClick(LoanRepayBottomSheet sheet, View view) {
        sheet.repay();
    }

    /**
     * Nothing is sent for an amount that is missing, not above zero, or above what is due.
     */
    private void repay() {
        String amountText = amountEt.getText().toString().trim();
        double amount = Helper.safeParseDouble(amountText);
        // Example: with 54,750.00 due, 60000 is rejected and 54750 passes. An empty field is
        // reported as required; any other value out of range is reported with the upper limit.
        if (amount <= 0 || amount > dueAmount) {
            amountLayout.setError(amountText.isEmpty() ? "Amount is required" : "Enter an amount up to " + Helper.formatCurrency(dueAmount));
            return;
        }
        // Clears the message left by an earlier rejected attempt.
        amountLayout.setError(null);

        JSONObject body = new JSONObject();
        try {
            body.put("loan_id", loanId);
            body.put("amount", amount);
        } catch (JSONException e) {
            return;
        }

        // Kept here, since the sheet may be gone when the answer arrives.
        final FragmentManager fragmentManager = getParentFragmentManager();
        final Context context = requireContext();
        LoadingDialog.showLoading(fragmentManager, "Processing Payment...");
        new AppRequestHelper(context).securePost("loan-repay", body, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                LoadingDialog.hide(fragmentManager);
                Toast.makeText(context, "Payment successful!", Toast.LENGTH_SHORT).show();
                // Only a LoanActivity host is notified; any other host gets only the toast.
                if (context instanceof LoanActivity) ((LoanActivity) context).onLoanRepaid();
                // isAdded keeps this from dismissing a sheet that was already closed while the
                // request ran.
                if (isAdded()) dismiss();
            }

            // The sheet stays open with the input kept.
            @Override
            public void onError(String errorMessage, int responseCode, String rawResponse) {
                LoadingDialog.hide(fragmentManager);
                Toast.makeText(context, "Payment failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
