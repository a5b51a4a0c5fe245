/*
 * Lists the drive packages whose operator is Banglalink and opens a purchase confirmation when one
 * is tapped. onViewCreated builds the session manager, request helper, list and adapter, then
 * requests getPackages with this fragment as the callback. onSuccess passes the data array to
 * populateDrives on the UI thread. populateDrives refills the shared list with matching entries
 * and refreshes the adapter. OnDrivePurchase builds a ConfirmOfferDialog from the chosen package.
 */
package com.example.pubalibank.activities.drive.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.DriveAdapter;
import com.example.pubalibank.modals.ConfirmOfferDialog;
import com.example.pubalibank.model.DriveModel;
import com.example.pubalibank.session.SessionManager;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banglalink
        extends Fragment
        implements DriveAdapter.OnDriveClick, AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@Banglalink";

    private RecyclerView itemRecycler;

    /**
     * Survives view recreation; when non-null, setupRecyclerView reattaches it rather than
     * building a new one.
     */
    private DriveAdapter
            adapter;

    private ArrayList
            <
                    DriveModel
                    > driveList;

    private AppRequestHelper
            appHelper;

    private SessionManager
            sessionManager;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        return inflater.inflate(
                R.layout.fragment_banglalink,
                container,
                false
        );

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        itemRecycler = view.findViewById(R.id.itemRecycler);

        sessionManager = new SessionManager(
                requireContext()
        );// Init session manager.

        appHelper = new AppRequestHelper(
                requireContext()
        );// Init appHelper.

        // The list is created before setupRecyclerView so the adapter gets a non-null list.
        // populateDrives clears and refills this same object.
        // A recreated view keeps the list, since a kept adapter is still built around it.
        if (driveList == null) driveList = new ArrayList<>();

        setupRecyclerView();
        // Called after setupRecyclerView so that an adapter is normally in place when a reply
        // reaches populateDrives.
        getData();

    }

    private void getData() {
        // Every view creation sends a new request; the answer arrives at onSuccess or onError
        // here.
        appHelper.secureGet("getPackages", this);
    }// Request the drive packages.

    private void setupRecyclerView() {
        // Without an itemRecycler view in the layout, nothing is set up.
        if (
                itemRecycler
                        == null
        )
        {
            return;
        }

        // A fresh layout manager is needed each time, since a recreated view brings a RecyclerView
        // without one.
        LinearLayoutManager
                manager = new LinearLayoutManager(
                requireContext()
        );

        itemRecycler.setLayoutManager(
                manager
        );

        if (
                adapter
                        == null
        ) {

            adapter = new DriveAdapter(
                    requireContext(),
                    driveList,
                    this
            );

            itemRecycler.setAdapter(
                    adapter
            );

        }

        else {
            // A kept adapter is attached to the new RecyclerView with its list and items
            // unchanged.
            itemRecycler.setAdapter(
                    adapter
            );
        }

    }

    @Override
    public void OnDrivePurchase(ArrayList<DriveModel> rList, int pos) {
        // pos must be a valid index into the list the adapter passes in, or get throws
        // IndexOutOfBoundsException.
        DriveModel selected = rList.get(pos);

        String userName = sessionManager.getUserName();
        // A null or empty session name falls back to Guest.
        if (userName == null || userName.isEmpty()) {
            userName = "Guest";
        }

        // The integer price goes to the dialog as text; a price of 49 becomes the string 49.
        String amount = String.valueOf(selected.getPrice());

        ConfirmOfferDialog dialog = ConfirmOfferDialog.newInstance(
                selected.getId(),
                selected.getName(),
                amount,
                userName,
                "getPurchaseDrive"
        );
        dialog.show(getParentFragmentManager(), "confirm_offer");
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A late reply after detaching is ignored, because requireActivity would throw
        // IllegalStateException.
        if (!isAdded()) {
            return;
        }

        try {
            // A missing success field reads as false, so such a reply shows the failure toast.
            if (response.optBoolean("success", false)) {

                JSONArray data = response.optJSONArray("data");

                // The callback thread is not assumed here, so changes to the list and adapter run
                // on the UI thread.
                requireActivity().runOnUiThread(
                        () -> populateDrives(data)
                );
            }

            else {
                safeToast("Failed to fetch methods");
            }
        } catch (Exception e) {
            safeToast("Parsing error");
        }
    }

    /**
     * Only the attached state is checked; message, status code and body play no part in what is
     * shown.
     */
    @Override
    public void onError(String message, int statusCode, String rawBody) {
        if (!isAdded()) {
            return;
        }

        safeToast("Data load problem");
    }

    private void populateDrives(JSONArray array)
    {
        // The list is emptied first, so a null or empty reply clears the screen of old packages.
        driveList.clear();

        if (array == null || array.length() == 0) {
            adapter.notifyDataSetChanged();
            safeToast("No methods found");
            return;
        }

        try {
            // All entries are read, and the operator check below keeps just this tab's packages.
            for (int i = 0; i < array.length(); i++) {
                // Array items that are not objects give null and are skipped.
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    DriveModel model = new DriveModel();
                    // Absent fields become 0 or empty text, so an entry with no operator never
                    // passes the check below.
                    model.setId(obj.optInt("id", 0));
                    model.setName(obj.optString("name", ""));
                    model.setOperator(obj.optString("operator", ""));
                    model.setPrice(obj.optInt("price", 0));
                    model.setDiscount(obj.optInt("discount", 0));
                    model.setValidity(obj.optString("validity", ""));


                    // Case is ignored: banglalink and Banglalink are kept, Airtel is not.
                    if ("Banglalink".equalsIgnoreCase(model.getOperator())) {
                        driveList.add(model);
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop but keeps the entries added so far; the refresh below
            // still happens.
            e.printStackTrace();
        }

        // Creates the adapter here if setupRecyclerView left it unset.
        if (adapter == null) {
            adapter = new DriveAdapter(requireContext(), driveList, this);
            itemRecycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void safeToast(String msg)
    {
        // No toast is shown after detaching, as there is no context to show it in.
        if (!isAdded()) {
            return;
        }
        Context ctx = getContext();
        if (ctx != null) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }


}
