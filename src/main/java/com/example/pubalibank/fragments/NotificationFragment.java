/*
 * Shows the user's notifications in a list that can be filtered by type with chips and swiped away
 * one by one. When the view is created, it builds an adapter over the fragment's list and attaches
 * the chip and swipe handlers. It then asks the request helper for "getNotifications", with this
 * fragment as the callback. On success, each element of the response's "data" array becomes a
 * Notification with defaults for missing fields, and the whole batch goes to the adapter, which
 * also does the filtering and removal.
 */
package com.example.pubalibank.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.NotificationAdapter;
import com.example.pubalibank.model.Notification;
import com.example.pubalibank.utils.AppRequestHelper;
import com.google.android.material.chip.ChipGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements AppRequestHelper.SecureRequestCallback {

    /**
     * This class only hands this list to the adapter when the adapter is built; the class never
     * adds to it or reads it itself.
     */
    private final List<Notification> notificationList = new ArrayList<>();
    private NotificationAdapter adapter;
    private RecyclerView recyclerView;
    private ChipGroup filterChipGroup;
    private AppRequestHelper appHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context the adapter and layout manager cannot be built, so nothing is wired
        // and no request is sent.
        if (getContext() == null) return;

        // Toolbar back button
        view.findViewById(R.id.toolbar)
                .setOnClickListener(this::handleBackClick);

        // RecyclerView
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new NotificationAdapter(getContext(), notificationList);
        recyclerView.setAdapter(adapter);

        // Filter Chip Group
        filterChipGroup = view.findViewById(R.id.filterChipGroup);
        filterChipGroup.setOnCheckedStateChangeListener(this::handleFilterSelection);

        setupSwipeToDelete();

        // API loading
        appHelper = new AppRequestHelper(getActivity());
        // The request starts only after the adapter exists, because onSuccess writes straight into
        // it.
        appHelper.secureGet("getNotifications", this);
    }

    private void handleBackClick(View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void handleFilterSelection(ChipGroup group, List<Integer> checkedIds) {
        // This runs when the user unchecks the only checked chip. Checking the All chip again
        // selects the ALL filter through the final else branch once that check is reported.
        if (checkedIds.isEmpty()) {
            // Nothing selected: fall back to the "All" chip
            group.check(R.id.chipAll);
            return;
        }

        // Only the first checked id is used, so the group acts as single-selection. Any other id,
        // including the All chip, maps to ALL.
        int selectedId = checkedIds.get(0);
        String filter;

        if (selectedId == R.id.chipMessages) {
            filter = "MESSAGE";
        } else if (selectedId == R.id.chipSecurity) {
            filter = "SECURITY";
        } else if (selectedId == R.id.chipPromotions) {
            filter = "PROMOTION";
        } else {
            filter = "ALL";
        }

        adapter.setFilter(filter);
    }

    // ----------------------------------------------------------------------
    // Swipe to delete
    // ----------------------------------------------------------------------
    private void setupSwipeToDelete() {
        // Drag flags of 0 turn off reordering, and a swipe in either horizontal direction removes
        // the item.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read when the swipe happens, so it refers to the adapter's
                // current rows.
                int position = viewHolder.getAdapterPosition();
                adapter.removeAt(position);
            }
        };

        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    // Helper to convert backend JSON → Notification object
    private Notification jsonToNotification(JSONObject json) {
        // Each field falls back to a default when absent: id 0, user 0, empty title and body,
        // unread, and not FCM-sent.
        Notification notification = new Notification();

        notification.setId(json.optInt("id", 0));
        notification.setUserId(json.optLong("user_id", 0));
        notification.setTitle(json.optString("title", ""));
        notification.setBody(json.optString("body", ""));
        // Read status
        notification.setRead(json.optBoolean("is_read", false));

        // Type
        String rawType = json.optString("type", "PROMOTION").toUpperCase();
        // Upper-casing lets a lower-case type such as "message" match an enum constant name. An
        // unknown or empty name makes valueOf throw, and the type becomes PROMOTION.
        try {
            notification.setType(Notification.Type.valueOf(rawType));
        } catch (Exception e) {
            notification.setType(Notification.Type.PROMOTION);
        }

// Timestamp handling
        long finalTime = System.currentTimeMillis();

        // The time defaults to now, so a missing, null, empty or unparseable sent_at shows as the
        // moment of parsing. A purely numeric value is parsed directly; an ISO text with a T
        // separator fails Long.parseLong and falls through to the date pattern.
        if (json.has("sent_at") && !json.isNull("sent_at")) {
            String tsValue = json.optString("sent_at", "");

            if (!tsValue.isEmpty()) {

                // Try epoch MS first
                try {
                    // A numeric value is taken as milliseconds since the epoch, with no scaling
                    // from seconds.
                    finalTime = Long.parseLong(tsValue);
                } catch (Exception ignore) {

                    // Try datetime string
                    try {
                        // Normalize ISO 8601
                        String cleanDate = tsValue.replace("T", " ").replace("Z", "");

                        // The T separator becomes a space and a trailing Z is dropped so the text
                        // fits this pattern. It is read in UTC when the Z marked it so, else in the
                        // device's default time zone. Any trailing text such as fractional seconds
                        // is not consumed and is ignored.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        if (tsValue.endsWith("Z")) sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date parsed = sdf.parse(cleanDate);

                        if (parsed != null) {
                            finalTime = parsed.getTime();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        notification.setTimestampMillis(finalTime);

// FCM sent status
        notification.setFcmSent(json.optBoolean("fcm_sent", false));


        return notification;
    }

    // ----------------------------------------------------------------------
    // Backend Secure Call Handler
    // ----------------------------------------------------------------------

    @Override
    public void onSuccess(JSONObject response) {
        // A response without a data array leaves the list as it is.
        JSONArray dataArray = response.optJSONArray("data");
        if (dataArray == null) return;

        try {
            // Items are collected first, so a failing element, such as a non-object entry that
            // makes getJSONObject throw, stops the whole batch. In that case the adapter keeps its
            // previous data.
            ArrayList<Notification> fetchedList = new ArrayList<>();

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                Notification n = jsonToNotification(item);
                fetchedList.add(n);
            }
            // Update adapter
            adapter.setData(fetchedList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
    }
}
