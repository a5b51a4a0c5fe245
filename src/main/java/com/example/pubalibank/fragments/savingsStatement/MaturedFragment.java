/*
 * Lists matured entries in a RecyclerView and reloads them through the "getMatured" request on
 * every resume. onViewCreated creates the list, adapter and request helper before onResume runs
 * fetch, which hands the fragment itself in as the callback. onSuccess turns each element of the
 * "data" array into a SoModel with dates, bank, instalment, term, type and status. onError reduces
 * a failure to one message for a short dialog.
 */
package com.example.pubalibank.fragments.savingsStatement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.adapters.MaturedAdapter;
import com.example.pubalibank.model.SoModel;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaturedFragment extends Fragment implements AppRequestHelper.SecureRequestCallback{
    private RecyclerView recyclerView;
    private MaturedAdapter adapter;
    private ArrayList<SoModel> dataList;
    private AppRequestHelper appHelper;

    private void fetch(){
        appHelper.secureGet("getMatured", this);
    }

    /**
     * Kept public with no arguments because the framework re-creates fragments this way. All state
     * is set in the lifecycle callbacks.
     */
    public MaturedFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(AppResources.layout.fragment_matured,container, false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        recyclerView = view.findViewById(AppResources.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dataList = new ArrayList<>();

        adapter = new MaturedAdapter(getContext(),dataList);
        recyclerView.setAdapter(adapter);
        appHelper = new AppRequestHelper(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        fetch();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            boolean success = response.getBoolean("success");

            // When success is false, nothing changes and no dialog appears. A missing "success" or
            // "data" key throws straight into the catch.
            if (success) {
                JSONArray array = response.getJSONArray("data");

                // Emptied first so a reload replaces rows instead of adding to them. Resuming
                // twice with 4 entries still shows 4.
                dataList.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    SoModel model = new SoModel();
                    // All nine keys must be present. The first missing one throws, so rows read
                    // before it stay and later entries are dropped.
                    model.setId(obj.getInt("id"));
                    model.setApplication_date(obj.getString("application_date"));
                    model.setBank_name(obj.getString("bank_name"));
                    model.setLogo(obj.getString("logo"));
                    model.setPer_installment(obj.getString("per_installment"));
                    model.setSavings_term(obj.getString("savings_term"));
                    model.setSavings_type(obj.getString("savings_type"));
                    model.setMature_date(obj.getString("mature_date"));
                    model.setStatus(obj.getString("status"));
                    dataList.add(model);
                }

                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            // The rows read before the failure are what the list now holds, so they are shown.
            adapter.notifyDataSetChanged();
            new AppNoticeDialog(getContext()).show("Failed", e.getMessage(), AppResources.drawable.ic_error, AppResources.color.error, true, null, 2500L);
        }
    }

    @Override
    public void onError(String message, int code, String errorBody) {
        String responseError = message;

        // Chooses the text in order. A non-blank errorBody that is JSON supplies "message", or the
        // generic text if the key is absent or parsing fails. Without a body, the callback message
        // stands unless it is null or blank. For example, message "Timeout" with no body shows
        // "Timeout".
        if (errorBody != null && !errorBody.trim().isEmpty()) {
            try {
                JSONObject errObj = new JSONObject(errorBody);
                if (errObj.has("message")) {
                    responseError = errObj.getString("message");
                } else {
                    responseError = "Something went wrong";
                }
            } catch (JSONException e) {
                 e.printStackTrace();
                 responseError = "Something went wrong";
            }
        }else {
          if (message == null || message.trim().isEmpty()) {
                responseError = "Something went wrong";
            }
        }

        new AppNoticeDialog(getContext()).show("Failed", responseError, AppResources.drawable.ic_error, AppResources.color.error, true, null, 2500L);
    }
}
