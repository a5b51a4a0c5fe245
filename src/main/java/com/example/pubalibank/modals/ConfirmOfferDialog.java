/*
 * Confirmation dialog for a pack purchase. newInstance puts the id, name, amount, user name and
 * endpoint key in the arguments, so they survive the fragment being re-created. onViewCreated
 * shows the name, price and user, and gives both buttons to ConfirmOfferClickListener. The static
 * onConfirmClicked disables the confirm button and posts the purchase. PurchaseCallback then calls
 * onPurchaseResult, which either closes the dialog or turns the button back on.
 */
package com.example.pubalibank.modals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.AppRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the user to confirm buying a pack, then posts the purchase to the endpoint key the caller
 * gave (the drive tabs pass "getPurchaseDrive"). The answer is PurchaseCallback; the dialog
 * closes once the purchase is accepted.
 */
public class ConfirmOfferDialog extends DialogFragment {
    /**
     * Keys shared by newInstance and the readers below. If a key changed in only one place,
     * getString would return null and getInt would return 0.
     */
    private static final String ARG_ID = "id", ARG_NAME = "name", ARG_AMOUNT = "amount",
            ARG_USER = "userName", ARG_KEY = "endpointKey";

    private View confirmBtn;

    /**
     * The amount stays a string from here to the request body, so the server receives it as passed
     * in, without the currency sign added for display.
     */
    public static ConfirmOfferDialog newInstance(int id, String name, String amount, String userName,
                                                 String endpointKey) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_NAME, name);
        args.putString(ARG_AMOUNT, amount);
        args.putString(ARG_USER, userName);
        args.putString(ARG_KEY, endpointKey);
        ConfirmOfferDialog dialog = new ConfirmOfferDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.modal_confirm_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvPackageName)).setText(args.getString(ARG_NAME));
        ((TextView) view.findViewById(R.id.tvPackagePrice)).setText(args.getString(ARG_AMOUNT) + " ৳");
        ((TextView) view.findViewById(R.id.usernameTv)).setText("For " + args.getString(ARG_USER));

        // Kept in a field because setLoading changes it after the click.
        confirmBtn = view.findViewById(R.id.confirmBtn);
        // Kind 0 confirms, any other kind cancels (ConfirmOfferClickListener).
        confirmBtn.setOnClickListener(new ConfirmOfferClickListener(this, 0));
        view.findViewById(R.id.cancelBtn).setOnClickListener(new ConfirmOfferClickListener(this, 1));
    }

    /** As wide as the screen less the dialog's margins, so both buttons' labels show whole. */
    @Override
    public void onStart() {
        super.onStart();
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Confirm: posts the pack's id and amount; the button stays off until the answer comes. */
    public static void onConfirmClicked(ConfirmOfferDialog dialog, View view) {
        Bundle args = dialog.requireArguments();
        JSONObject body = new JSONObject();
        try {
            // The id goes as a number and the amount as the string given to newInstance.
            body.put("package_id", args.getInt(ARG_ID));
            body.put("amount", args.getString(ARG_AMOUNT));
        } catch (JSONException ignored) {
        }
        // Disabled before the request is sent, so repeated taps cannot post a second purchase
        // while one is pending.
        dialog.setLoading(true);
        new AppRequestHelper(dialog.requireContext())
                .securePost(args.getString(ARG_KEY), body, new PurchaseCallback(dialog));
    }

    /** Cancel: closes without buying. */
    public static void onCancelClicked(ConfirmOfferDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The button is faded to 60% opacity while off and restored to full opacity when turned back
     * on.
     */
    private void setLoading(boolean loading) {
        confirmBtn.setEnabled(!loading);
        confirmBtn.setAlpha(loading ? 0.6f : 1.0f);
    }

    /**
     * Run by PurchaseCallback on the main thread. The message shows either way; an accepted
     * purchase closes the dialog, a refused one leaves it open to cancel or retry.
     */
    void onPurchaseResult(boolean success, String message) {
        // The dialog may be gone by the time the answer arrives, and requireContext would throw
        // then.
        if (!isAdded()) return;
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        if (success) {
            dismissAllowingStateLoss();
        } else {
            setLoading(false);
        }
    }
}
