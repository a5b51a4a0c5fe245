/*
 * Loads packages from the "getPackages" request and lists only those whose operator matches this
 * fragment's name, ignoring case; tapping a row opens a confirmation dialog for that package.
 * onViewCreated finds the RecyclerView, builds the session and request helpers, makes sure
 * driveList exists, attaches the adapter and then sends the request. onSuccess hands the "data"
 * array to populateDrives on the UI thread, and onError only shows a toast. driveList is the one
 * list shared with DriveAdapter, so each response clears and refills it in place and then notifies
 * the adapter.
 */
package com.example.pubalibank.activities.drive.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class Robi extends Fragment implements DriveAdapter.OnDriveClick,
        AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@Robi";

    private RecyclerView itemRecycler;
    private DriveAdapter adapter;
    /**
     * Holds only the rows that passed the operator filter in the latest successful response,
     * because each response clears it before refilling it.
     */
    private ArrayList<DriveModel> driveList;

    private AppRequestHelper appHelper;
    private SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_robi, container, false
        );
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must run before setupRecyclerView, which returns early while itemRecycler is still null.
        initViews(view);

        sessionManager =
                new SessionManager(requireContext());

        // Created before getData, because getData sends its request through this helper.
        appHelper =
                new AppRequestHelper(requireContext());

        // The list must exist before setupRecyclerView, because the adapter is built around this
        // same instance and later updates change it in place.
        // A recreated view keeps the list, since a kept adapter is still built around it.
        if (driveList == null) driveList = new ArrayList<>();

        setupRecyclerView();

        // Runs each time a view is created, so a recreated view fetches the list again.
        getData();
    }

    private void initViews(View v) {
        itemRecycler = v.findViewById(R.id.itemRecycler);
    }

    private void setupRecyclerView() {

        if (itemRecycler == null)
            return;

        itemRecycler.setLayoutManager(
                new LinearLayoutManager(requireContext())
        );

        if (adapter == null) {

            adapter = new DriveAdapter(
                    requireContext(),
                    driveList,
                    this
            );

            itemRecycler.setAdapter(adapter);

            return;
        }

        itemRecycler.setAdapter(adapter);
    }

    private void getData() {
        appHelper.secureGet(
                "getPackages",
                this
        );
    }

    /* ================= RESPONSE ================= */

    @Override
    public void onSuccess(JSONObject data) {
        // The response can arrive after the fragment has left its activity, where requireActivity
        // below would throw.
        if (!isAdded()) return;
        try {
            // A missing "success" key counts as a failure.
            if (!data.optBoolean("success", false)) {
                safeToast("Failed to fetch methods");
                return;
            }
            JSONArray dataArray = data.optJSONArray("data");
            // dataArray can be null when "data" is missing or is not an array; populateDrives
            // handles that as an empty result.
            requireActivity().runOnUiThread(() -> populateDrives(dataArray));
        } catch (Exception e) {
            safeToast("Parsing error");
        }
    }

    @Override
    public void onError(String message, int statusCode, String rawBody) {
        if (!isAdded()) return;
        safeToast("Data load problem");
    }

    private void populateDrives(JSONArray dataArray) {
        // Cleared first so rows from an earlier response never mix with the new ones, and an empty
        // result leaves an empty list on screen.
        driveList.clear();

        if (dataArray == null || dataArray.length() == 0) {
            adapter.notifyDataSetChanged();
            safeToast("No methods found");
            return;
        }

        try {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.optJSONObject(i);
                if (obj == null) continue;

                DriveModel dm = new DriveModel();
                // Missing fields fall back to 0 for numbers and to an empty string for text.
                dm.setId(obj.optInt("id", 0));
                dm.setName(obj.optString("name", ""));
                dm.setOperator(obj.optString("operator", ""));
                dm.setPrice(obj.optInt("price", 0));
                dm.setDiscount(obj.optInt("discount", 0));
                dm.setValidity(obj.optString("validity", ""));

                // For example, entries with operators "ROBI", "Other" and "robi" give two rows,
                // because the match ignores case.
                if ("Robi".equalsIgnoreCase(dm.getOperator())) {
                    driveList.add(dm);
                }
            }
        } catch (Exception e) {
            // Rows added before the failure stay in driveList and are still shown by the notify
            // below.
            Log.e(TAG, "Parse error while iterating JSON array", e);
        }

        if (adapter == null) {
            adapter = new DriveAdapter(requireContext(), driveList, this);
            itemRecycler.setAdapter(adapter);
        } else {
            // One full refresh is used because the whole list was replaced rather than changed row
            // by row.
            adapter.notifyDataSetChanged();
        }
    }

    private void safeToast(String message) {
        // Checks both isAdded and a non-null context, so a late callback cannot show a toast on a
        // detached fragment.
        if (!isAdded()) return;
        Context ctx = getContext();
        if (ctx != null) {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        }
    }

    /* ================= CLICK ================= */

    @Override
    public void OnDrivePurchase(
            ArrayList<DriveModel> list, int position) {
        // position indexes the list that the adapter passes in, not driveList directly.
        DriveModel pack = list.get(position);

        String fullName = sessionManager.getUserName();
        if (fullName == null || fullName.isEmpty()) {
            fullName = "Guest";
        }

        // Only the price goes to the dialog as the amount, converted to text.
        String amount = String.valueOf(pack.getPrice());

        ConfirmOfferDialog dialog = ConfirmOfferDialog.newInstance(
                pack.getId(),
                pack.getName(),
                amount,
                fullName,
                "getPurchaseDrive"
        );

        // The tag "confirm_offer" names this dialog inside the parent fragment manager.
        dialog.show(getParentFragmentManager(), "confirm_offer");
    }
}
