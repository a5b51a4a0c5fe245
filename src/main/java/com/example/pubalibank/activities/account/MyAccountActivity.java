package com.example.pubalibank.activities.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.modals.EditProfileBottomSheet;
import com.example.pubalibank.modals.ImageModalFragment;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.appbar.MaterialToolbar;

import org.json.JSONObject;

/**
 * The signed-in customer's account, opened from the Settings profile header: the profile from
 * getMyAccount, the photo shown full-screen on a tap, and the edit-profile sheet.
 */
public class MyAccountActivity extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {
    private ImageView profileImg;
    private TextView profileName, profileEmail, numberTv, acNumberTv;
    private String profileUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_account);
        Helper.fitSystemBars(this, findViewById(R.id.main));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        profileImg = findViewById(R.id.profileImg);
        profileName = findViewById(R.id.profileName);
        profileEmail = findViewById(R.id.profileEmail);
        numberTv = findViewById(R.id.numberTv);
        acNumberTv = findViewById(R.id.acNumberTv);

        profileImg.setOnClickListener(v -> ImageModalFragment.newInstance(profileUrl)
                .show(getSupportFragmentManager(), "ImageModalFragment"));
        findViewById(R.id.editProfileBtn).setOnClickListener(v -> EditProfileBottomSheet
                .newInstance(profileName.getText().toString(), profileEmail.getText().toString())
                .show(getSupportFragmentManager(), "EditProfileBottomSheet"));
        loadData();
    }

    /** Loads the profile; the edit sheet calls it again after a saved edit. */
    public void loadData() {
        new AppRequestHelper(this).secureGet("getMyAccount", this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (isFinishing() || isDestroyed()) return;
        JSONObject data = response.optJSONObject("data");
        if (data == null) return;
        profileName.setText(data.optString("name"));
        profileEmail.setText(data.optString("email"));
        numberTv.setText("Mobile: " + data.optString("phone"));
        acNumberTv.setText("Account: " + data.optString("account_number"));
        profileUrl = data.optString("profile");
        Glide.with(this).load(profileUrl).placeholder(R.drawable.man).into(profileImg);
    }

    @Override
    public void onError(String message, int code, String rawBody) {
        if (isFinishing() || isDestroyed()) return;
        Toast.makeText(this, "Could not load profile. Please try again later.", Toast.LENGTH_SHORT).show();
    }
}
