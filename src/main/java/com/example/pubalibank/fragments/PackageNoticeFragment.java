/*
 * Lists offers fetched from the backend, with pull-to-refresh and an empty-state message.
 * onViewCreated builds the adapter over the fragment's offer list, hooks the refresh gesture to
 * fetchOffers and starts the first fetch. Each fetch shows the spinner and asks the request helper
 * for "getOffers", with this fragment as the callback. onSuccess parses the "data" array into
 * Offer objects, replaces the list contents and notifies the adapter; onError stops the spinner
 * and shows a toast. Both paths end by switching between the list and the empty message, and
 * tapping an offer's details opens OfferDetailsBottomSheet.
 */
package com.example.pubalibank.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.OfferAdapter;
import com.example.pubalibank.model.Offer;
import com.example.pubalibank.utils.AppRequestHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageNoticeFragment extends Fragment implements OfferAdapter.OnOfferClickListener, AppRequestHelper.SecureRequestCallback {

    private static final String TAG = "@@@PackageNotice";

    /**
     * The adapter holds this same instance, and onSuccess changes it in place before notifying, so
     * the list must never be replaced by another object.
     */
    private final List<Offer> offerList = new ArrayList<>();
    private OfferAdapter adapter;
    private AppRequestHelper appHelper;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewOffers;
    private TextView tvEmptyOffers;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_package_notice, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // --- UI Initialization ---
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewOffers = view.findViewById(R.id.recyclerViewOffers);
        tvEmptyOffers = view.findViewById(R.id.tvEmptyOffers);

        // These run before the activity check, so the list and refresh gesture are set up even
        // when no fetch can start.
        setupRecyclerView();
        setupSwipeRefresh();

        // --- API & REQUEST SETUP ---
        if (getActivity() == null) return;

        // Initialize helper and start fetching data
        appHelper = new AppRequestHelper(getActivity());
        // This call must follow the helper's creation, because fetchOffers uses appHelper
        // directly.
        fetchOffers(); // Initial data fetch

    }

    // --- Data Fetching ---

    private void fetchOffers() {
        // The spinner turns on here for both the first load and swipe refreshes, and each callback
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        appHelper.secureGet("getOffers", this);
    }

    // --- Offer Parsing ---

    private Offer jsonToOffer(JSONObject offerJson) {
        // The id is kept as text and defaults to "0"; the other text fields default to empty
        // strings.
        String offerId = offerJson.optString("id", "0");
        String title = offerJson.optString("title", "");
        String description = offerJson.optString("description", "");
        String imageUrl = offerJson.optString("image_url", "");
        String tag = offerJson.optString("tag", "");

        // Handle validity
        String validity = offerJson.optString("validity", "");
        // This stays null when validity is empty or "null", which the bottom sheet treats as
        // missing and hides.
        String formatValidity = null;
        // Date parsing logic; on failure the raw value is kept
        if (validity != null && !validity.isEmpty() && !validity.equals("null")) {
            try {
                // Only the text before the first T is parsed, so a date with a time appended keeps
                // just its date part. That date is printed again as day, short month name and year
                // after "Valid until: ", in the device locale. If the text does not start with a
                // date, parse throws and the raw value is shown instead.
                String datePart = validity.split("T")[0]; // yyyy-MM-dd part
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = inputFormat.parse(datePart);

                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                formatValidity = "Valid until: " + outputFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
                formatValidity = validity;
            }
        }

        Offer offer = new Offer(offerId, title, description, imageUrl, tag, formatValidity);

        // Parse Nested Package object
        JSONObject pkgJson = offerJson.optJSONObject("package");
        // A missing or non-object package leaves the offer without one, and the bottom sheet then
        // hides its package card. Prices default to 0, which the sheet treats as no price.
        if (pkgJson != null) {
            com.example.pubalibank.model.Package pkg = new com.example.pubalibank.model.Package();
            pkg.setName(pkgJson.optString("name", ""));
            pkg.setBuying_price(pkgJson.optInt("buying_price", 0));
            pkg.setSelling_price(pkgJson.optInt("selling_price", 0));
            pkg.setDiscount_price(pkgJson.optInt("discount_price", 0));
            pkg.setOperator(pkgJson.optString("operator", ""));
            pkg.setPkg(pkgJson.optString("package", ""));
            pkg.setValidity(pkgJson.optString("validity", ""));

            offer.setPackage(pkg);
        }
        return offer;
    }

    // --- UI Setup & State ---

    private void setupRecyclerView() {
        adapter = new OfferAdapter(getContext(), offerList, this);
        recyclerViewOffers.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewOffers.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(() -> fetchOffers());
    }

    /**
     * This is called after every response, whether success or failure, so the empty message always
     * matches the adapter's count.
     */
    private void checkEmptyState() {
        if (adapter.getItemCount() == 0) {
            tvEmptyOffers.setVisibility(View.VISIBLE);
            recyclerViewOffers.setVisibility(View.GONE);
        } else {
            tvEmptyOffers.setVisibility(View.GONE);
            recyclerViewOffers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOfferClick(Offer offer) {
    }

    // --- BottomSheet Implementation ---

    @Override
    public void onViewDetailsClick(Offer offer) {
        OfferDetailsBottomSheet.newInstance(offer).show(getParentFragmentManager(), "OfferDetailsSheet");
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        // The spinner stops and the current offers are left untouched, so a failed refresh keeps
        // showing the last list that loaded.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        checkEmptyState();

        if (getContext() != null) {
            Toast.makeText(getContext(), "Failed to load offers", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {

        // Ensure refresh spinner is stopped
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        JSONArray dataArray = response.optJSONArray("data");

        // A response without data keeps the existing offers but still updates the empty state.
        if (dataArray == null) {
            checkEmptyState();
            return;
        }

        try {
            // Offers are collected here first and added together. If one item fails, none of the
            // batch is added and the shown offers stay.
            List<Offer> fetchedOffers = new ArrayList<>();

            // Parse offers from JSONArray
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject offerJson = dataArray.getJSONObject(i);
                fetchedOffers.add(jsonToOffer(offerJson));
            }

            // Clear old data, then add to local list
            offerList.clear();
            // The clear and the add act on the same list the adapter holds, so
            // notifyDataSetChanged redraws the new batch.
            offerList.addAll(fetchedOffers);

            // Notify adapter
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs whether parsing succeeded or failed.
        checkEmptyState();
    }
}
