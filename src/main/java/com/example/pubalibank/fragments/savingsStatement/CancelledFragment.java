/*
 * Lists cancelled entries in a RecyclerView and reloads them through the "getCancelled" request
 * every time the fragment resumes. onViewCreated sets up the list, adapter and request helper, and
 * these must exist before onResume calls fetch. The fragment passes itself as the callback. The
 * reply then reaches onSuccess, which rebuilds the rows from the "data" array, or onError, which
 * shows a short error dialog. Each row keeps only id, logo, status and reason.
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
import com.example.pubalibank.adapters.CancelledAdapter;
import com.example.pubalibank.model.SoModel;
import com.example.pubalibank.utils.AppNoticeDialog;
import com.example.pubalibank.utils.AppRequestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelledFragment extends Fragment implements AppRequestHelper.SecureRequestCallback{
    private RecyclerView recyclerView;
    private CancelledAdapter adapter;
    private ArrayList<SoModel> dataList;
    private AppRequestHelper appHelper;
    /**
     * The framework re-creates fragments through a public no-argument constructor, so nothing is
     * passed in and setup waits for the lifecycle callbacks.
     */
    public CancelledFragment(){

    }

    private  void fetch(){
        appHelper.secureGet("getCancelled", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
       return inflater.inflate(AppResources.layout.fragment_cancelled,container, false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        recyclerView = view.findViewById(AppResources.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dataList = new ArrayList<>();

        adapter = new CancelledAdapter(getContext(),dataList);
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

            if (success) {
                JSONArray array = response.getJSONArray("data");

                // Cleared before the loop so each resume replaces the rows. Two loads of 3 entries
                // show 3 rows, not 6.
                dataList.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    SoModel model = new SoModel();
                    // Each key is required and a missing one throws. If the third of three entries
                    // lacks "reason", only the first two are listed.
                    model.setId(obj.getInt("id"));
                    model.setLogo(obj.getString("logo"));
                    model.setStatus(obj.getString("status"));
                    model.setReason(obj.getString("reason"));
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

        // The message is chosen in order. A non-blank errorBody that parses as JSON gives its
        // "message" field, or else the generic text. With no body, the callback's message is kept
        // unless it is null or blank. A body of {"message":"Session expired"} shows "Session
        // expired" whatever message holds.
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
