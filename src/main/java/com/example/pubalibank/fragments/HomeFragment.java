/*
 * Shows the signed-in customer's name and account number on Home and wires every service tile to
 * its screen. onViewCreated first shows whatever the static fields hold from an earlier load. It
 * then asks for "getMyAccount" with this fragment as the callback. onSuccess stores the new values
 * in the statics and shows them if the fragment is still attached, while onError only shows a
 * toast. Each tile except the ledger starts an activity through openOnClick, and the ledger puts
 * TallyFragment in place of Home on the back stack.
 */
package com.example.pubalibank.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.account.MyAccountActivity;
import com.example.pubalibank.activities.bill.PayBillActivity;
import com.example.pubalibank.activities.card_transfer.CardTransfer;
import com.example.pubalibank.activities.drive.Drive;
import com.example.pubalibank.activities.fund_transfer.BanksActivity;
import com.example.pubalibank.activities.group.GroupActivity;
import com.example.pubalibank.activities.live.LiveChatActivity;
import com.example.pubalibank.activities.loans.LoanActivity;
import com.example.pubalibank.activities.m_banking.MBankingActivity;
import com.example.pubalibank.activities.recharge.Recharge;
import com.example.pubalibank.activities.savings.SavingsStepOneActivity;
import com.example.pubalibank.activities.statement.StatementActivity;
import com.example.pubalibank.utils.AppRequestHelper;

import org.json.JSONObject;

/**
 * Home: the signed-in customer's name and account number, and a tile for every screen. The name
 * and number are static so that other screens (StatementActivity) can show them.
 */
public class HomeFragment extends Fragment implements AppRequestHelper.SecureRequestCallback {

    /**
     * Both start empty, so a Home shown before any answer has blank labels. onSuccess overwrites
     * them on every successful load, and being static they keep their values after this fragment
     * is gone.
     */
    public static String name = "";
    public static String number = "";

    /**
     * Bound in onViewCreated; onSuccess writes to them only after its isAdded check.
     */
    private TextView nameTv, acNumberTv;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameTv = view.findViewById(R.id.nameTv);
        acNumberTv = view.findViewById(R.id.acNumberTv);
        // Shows the last known values at once, so a return to Home has them on screen before the
        // new request answers.
        nameTv.setText(name);
        acNumberTv.setText(number);

        openOnClick(view, R.id.statementLay, StatementActivity.class);
        openOnClick(view, R.id.savingsLay, SavingsStepOneActivity.class);
        openOnClick(view, R.id.fundTransferLay, BanksActivity.class);
        openOnClick(view, R.id.mobileBankingLay, MBankingActivity.class);
        openOnClick(view, R.id.internetLay, Drive.class);
        openOnClick(view, R.id.billPayLay, PayBillActivity.class);
        openOnClick(view, R.id.topupLay, Recharge.class);
        openOnClick(view, R.id.cardTransferLay, CardTransfer.class);
        openOnClick(view, R.id.loanLay, LoanActivity.class);
        // The customer ledger is a screen of the main activity, shown in place of Home.
        view.findViewById(R.id.tallyLay).setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new TallyFragment()).addToBackStack(null).commit());
        openOnClick(view, R.id.chatCardLay, LiveChatActivity.class);
        openOnClick(view, R.id.groupChatLay, GroupActivity.class);
        openOnClick(view, R.id.myAccountLay, MyAccountActivity.class);

        // Sent each time the view is created, not once per fragment instance; the answer comes
        // back to onSuccess or onError below.
        new AppRequestHelper(requireContext()).secureGet("getMyAccount", this);
    }

    /**
     * requireActivity runs at click time, when the fragment is attached, and each tap starts a new
     * instance of the given activity.
     */
    private void openOnClick(View root, int tileId, Class<?> screen) {
        root.findViewById(tileId).setOnClickListener(v -> startActivity(new Intent(requireActivity(), screen)));
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // Without a data object nothing changes, neither the statics nor the labels.
        if (data == null) return;
        // optString gives an empty string for a missing key, so an answer without "name" blanks
        // the stored name instead of keeping the old one.
        name = data.optString("name");
        number = data.optString("account_number");
        // The answer may arrive after the user left Home.
        if (!isAdded()) return;
        nameTv.setText(name);
        acNumberTv.setText(number);
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        // The toast is skipped once the fragment is detached, because requireContext throws then.
        if (isAdded()) Toast.makeText(requireContext(), "Could not load your account", Toast.LENGTH_SHORT).show();
    }
}
