/*
 * Lists running entries in a RecyclerView and refreshes them through the "getRunning" request each
 * time the fragment resumes. onViewCreated prepares the list, adapter and request helper, which
 * fetch needs when onResume calls it. The fragment registers itself as the callback. onSuccess
 * rebuilds the rows from the "data" array with the same nine fields used for matured entries, and
 * onError turns a failure into one message for a short dialog.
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
import com.example.pubalibank.adapters.RunningAdapter;
import com.example.pubalibank.model.SoModel;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunningFragment extends Fragment  implements AppRequestHelper.SecureRequestCallback{
    private RecyclerView recyclerView;
    private RunningAdapter adapter;
    private ArrayList<SoModel> dataList;
    private AppRequestHelper appHelper;

    private void fetch(){
        appHelper.secureGet("getRunning", this);
    }

    /**
     * The framework re-creates fragments through this public no-argument form, so all setup lives
     * in the lifecycle callbacks.
     */
    public RunningFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(AppResources.layout.fragment_running,container, false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        recyclerView = view.findViewById(AppResources.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dataList = new ArrayList<>();

        adapter = new RunningAdapter(getContext(),dataList);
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

            // A false success leaves the current rows and shows nothing. A missing "success" or
            // "data" key throws into the catch.
            if (success) {
                JSONArray array = response.getJSONArray("data");

                // Cleared before filling, so each resume replaces the rows. A second load of 5
                // entries still shows 5, not 10.
                dataList.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    SoModel model = new SoModel();
                    // Every key is required. A missing one throws at that entry, so earlier rows
                    // remain and the rest of the array is skipped.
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

        // Picks the message in order. A non-blank errorBody that parses as JSON gives its
        // "message" field, and an absent field or unparseable body gives the generic text. With no
        // body, the callback message is used unless it is null or blank. A body of {"message":"Not
        // found"} shows "Not found".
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
