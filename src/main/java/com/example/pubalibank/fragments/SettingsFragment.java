/*
 * Shows the signed-in customer's settings screen. It has a profile header filled from the
 * "getMyAccount" request, rows that open the account, verification, password and PIN screens, a
 * device-lock toggle backed by DeviceLockPrefsManager, and logout. onViewCreated binds the views
 * and click handlers, then starts the request, and AppRequestHelper answers through onSuccess or
 * onError. onSuccess stores the response in static fields before drawing it, so a recreated
 * fragment can draw the last profile at once while it refreshes, and logout clears that cache. The
 * switch state is read from preferences on creation and again on every resume.
 */
package com.example.pubalibank.fragments;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.activities.account.MyAccountActivity;
import com.example.pubalibank.activities.verify.VerificationActivity;
import com.example.pubalibank.auth.LoginActivity;
import com.example.pubalibank.modals.ChangePasswordModal;
import com.example.pubalibank.modals.PinSetupModal;
import com.example.pubalibank.modals.PinUpdateModal;
import com.example.pubalibank.session.SessionManager;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.DeviceLockPrefsManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment implements AppRequestHelper.SecureRequestCallback{
    /**
     * Application context, so the helpers, toasts and Glide loads made from it do not keep this
     * fragment's activity alive.
     */
    private Context appCtx;
    private LinearLayout profileHeaderContainer;
    private MaterialCardView changePasswordRow;
    private MaterialCardView deviceLockRow;
    private MaterialCardView accountVerificationRow;
    private MaterialCardView updatePinRow;
    private MaterialCardView newPinSetupRow;
    private MaterialCardView termsRow;
    private MaterialCardView privacyRow;
    private AppRequestHelper appHelper;
    private static final String TAG = "@@@SettingsFragment";
    private TextView versionTv;
    private DeviceLockPrefsManager lockPrefsManager;
    private MaterialSwitch deviceLockSwitch;
    private LinearLayout pinManagementContainer;
    private TextView profileEmail;
    private TextView profileName;
    private ShapeableImageView avatarImage;
    private Chip verificationStatusChip;
    /**
     * Static, so this flag and cachedResponse outlive any one fragment instance and are shared by
     * all of them until clearCache resets them.
     */
    private static boolean isDataLoaded = false;
    private static JSONObject cachedResponse = null;


    /**
     * Called by logout so that the next signed-in customer never sees the previous customer's
     * cached profile. It also makes error toasts appear again until a new response arrives.
     */
    public static  void clearCache(){
        isDataLoaded = false;
        cachedResponse = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // These helpers must exist before loadData and loadDeviceLockState run at the end of this
        // method.
        appCtx = requireContext().getApplicationContext();
        appHelper = new AppRequestHelper(appCtx);
        lockPrefsManager = new DeviceLockPrefsManager(appCtx);

        profileHeaderContainer = view.findViewById(R.id.profileHeaderContainer);
        changePasswordRow = view.findViewById(R.id.changePasswordRow);
        deviceLockRow = view.findViewById(R.id.deviceLockRow);
        accountVerificationRow = view.findViewById(R.id.accountVerificationRow);
        newPinSetupRow = view.findViewById(R.id.newPinSetupRow);
        updatePinRow = view.findViewById(R.id.updatePinRow);
        privacyRow = view.findViewById(R.id.privacyRow);
        termsRow = view.findViewById(R.id.termsRow);

        versionTv =  view.findViewById(R.id.versionTv);
        versionTv.setText("system"+ "- v1.0");
        pinManagementContainer = view.findViewById(R.id.pinManagementContainer);
        profileEmail =  view.findViewById(R.id.profileEmail);
        profileName = view.findViewById(R.id.profileName);
        avatarImage = view.findViewById(R.id.avatarImage);
        verificationStatusChip = view.findViewById(R.id.verificationStatusChip);
        deviceLockSwitch = view.findViewById(R.id.deviceLockSwitch);

        profileHeaderContainer.setOnClickListener(this::openMyAccount);
        changePasswordRow.setOnClickListener(this::showChangePasswordModal);

        // The row's click handler drives the switch. handleDeviceLockToggle reads the switch's
        // current state and sets the new one itself.
        deviceLockRow.setOnClickListener(this::handleDeviceLockToggle);
        accountVerificationRow.setOnClickListener(this::startVerificationActivity);

        newPinSetupRow.setOnClickListener(this::showNewPinSetupModal);
        updatePinRow.setOnClickListener(this::showUpdatePinModal);
        view.findViewById(R.id.logoutBtn).setOnClickListener(this::logout);

        // Show cached profile at once, then refresh it from the server
        if (isDataLoaded && cachedResponse != null) {
            parseAndDisplayData(cachedResponse);
            loadData();
        } else {
            loadData();
        }
        // Reads the stored lock setting here as well as in onResume, so the switch is right before
        // the first resume.
        loadDeviceLockState();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the preference each time the screen returns, for example after the user comes
        // back from the system security settings.
        loadDeviceLockState();
    }

    private void loadDeviceLockState() {
        if (lockPrefsManager != null && deviceLockSwitch != null) {
            deviceLockSwitch.setChecked(lockPrefsManager.isDeviceLockEnabled());
        }
    }

    /**
     * Inverts the switch. When it is off, it turns on only if KeyguardManager reports a secure
     * screen lock, and then stores auth method 2. When it is on, all lock preferences are cleared.
     * Returns early if the fragment is detached or the view was never bound.
     */
    private void handleDeviceLockToggle(View v) {

        if (lockPrefsManager == null || deviceLockSwitch == null || !isAdded()) return;


        if (!deviceLockSwitch.isChecked()) {

            KeyguardManager km = (KeyguardManager)
                    appCtx.getSystemService(Context.KEYGUARD_SERVICE);

            if (km != null && km.isKeyguardSecure()) {
                // ✅ Device lock exists

                lockPrefsManager.setAuthMethod(2);

                deviceLockSwitch.setChecked(true);

                Toast.makeText(appCtx, "Device Lock Enabled", Toast.LENGTH_SHORT).show();

            } else {
                // 🚨 Device lock missing → redirect

                Toast.makeText(getContext(),
                        "Please set a screen lock in your device settings first",
                        Toast.LENGTH_LONG).show();

                // Sends the user to the system security settings to create a lock. The switch
                // stays off because nothing was saved, so the onResume re-read after returning
                // also shows off.
                startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));

                deviceLockSwitch.setChecked(false); // rollback
            }

        } else {
            // OFF
            lockPrefsManager.clearAllLockPrefs();
            deviceLockSwitch.setChecked(false);

            Toast.makeText(appCtx, "Device Lock Disabled", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onError(String message, int statusCode, String rawBody) {
        if (!isAdded()) return;

        if (!isDataLoaded)
            safeToast("Could not load profile. Please try again later.");

    }

    @Override
    public void onSuccess(JSONObject response) {
        if (!isAdded()) return;
        isDataLoaded = true;
        cachedResponse = response;
        parseAndDisplayData(response);
    }

    private void loadData() {
        appHelper.secureGet("getMyAccount", this);
    }


    /**
     * Fills the header and chip from response.data. getString throws JSONException on any missing
     * key, so the fields set before that key keep their new text and the later ones keep their old
     * values. The error toast appears only if nothing has been loaded before.
     */
    private void parseAndDisplayData(JSONObject response) {
        if (!isAdded()) return;

        try {
            if (response == null) return;
            boolean isSuccess = response.getBoolean("success");
            if (isSuccess) {
                JSONObject data = response.getJSONObject("data");
                profileName.setText(data.getString("name"));
                profileEmail.setText(data.getString("email"));
                String staus  = data.getString("account_status");
                String termsUrl = data.getString("terms");
                String privacyUrl = data.getString("privacy");
                data.getBoolean("pinSetup");

                verificationStatusChip.setText(staus);
                // Example: "Verified" gives the check icon with verified colours, and "Rejected"
                // gives the close icon. "Pending" or any other text, such as "Suspended", falls
                // into the shared branch with the warning icon and unverified colours.
                switch (staus) {

                    case "Verified":
                        verificationStatusChip.setChipIconResource(R.drawable.ic_check_circle);
                        verificationStatusChip.setChipBackgroundColorResource(R.color.chip_verified_bg);
                        verificationStatusChip.setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_verified_text));
                        break;

                    case "Rejected":
                        verificationStatusChip.setChipIconResource(R.drawable.ic_close);
                        verificationStatusChip.setChipBackgroundColorResource(R.color.chip_rejected_bg);
                        verificationStatusChip.setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_rejected_text));
                        break;

                    case "Pending":
                    default:
                        verificationStatusChip.setChipIconResource(R.drawable.ic_warning);
                        verificationStatusChip.setChipBackgroundColorResource(R.color.chip_unverified_bg);
                        verificationStatusChip.setTextColor(ContextCompat.getColor(requireContext(), R.color.chip_unverified_text));
                        break;
                }

                // Shows the placeholder image while the avatar URL loads. Using the application
                // context ties the load to the application's lifecycle, not to this fragment.
                Glide.with(appCtx)
                        .load(data.getString("profile"))
                        .placeholder(R.drawable.man)
                        .into(avatarImage);

                // The privacy and terms rows get click listeners only after a successful parse.
                // Until then this code attaches nothing to them, and each later parse replaces the
                // listeners with the newest URLs.
                privacyRow.setOnClickListener(v -> openBrowser(privacyUrl));
                termsRow.setOnClickListener(v -> openBrowser(termsUrl));
            }
        } catch (JSONException e) {
            if(!isDataLoaded) safeToast("Error reading profile data.");
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. The URL comes straight from the
     * server response.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.parse(url));
        startActivity(intent);
    }
    /**
     * Toasts with the fragment's own context and only while the fragment is attached. Late
     * callbacks can therefore call it without checking first.
     */
    private void safeToast(String message) {
        if (!isAdded()) return;
        Context context = getContext();
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    private void openMyAccount(View v) {
        // Skips the launch when the fragment is detached, because getActivity would then give no
        // activity to start from.
        if (!isAdded())
            return;
        Intent intent = new Intent(getActivity(), MyAccountActivity.class);
        startActivity(intent);
    }



    private void showChangePasswordModal(View v) {
        // Each modal is shown through the parent fragment manager under a fixed tag, the same
        // pattern as the two PIN modals below.
        new ChangePasswordModal().show(getParentFragmentManager(), "ChangePasswordModal");
    }



    private void startVerificationActivity(View v) {
        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), VerificationActivity.class);
            startActivity(intent);
        }
    }


    private void showNewPinSetupModal(View v) {
        new PinSetupModal().show(getParentFragmentManager(), "PinSetupModal");
    }

    private void showUpdatePinModal(View v) {
        new PinUpdateModal().show(getParentFragmentManager(), "PinUpdateModal");
    }

    /** Ends the session and forgets the shown customer; the device-lock preferences stay. */
    private void logout(View v) {
        // Clears the session first. It then empties HomeFragment's static name and number and this
        // screen's static cache, so no customer data carries over to the next login.
        new SessionManager(appCtx).logout();
        HomeFragment.name = HomeFragment.number = "";
        clearCache();
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they empty the back stack,
        // so Back from the login screen cannot return to these signed-in screens.
        startActivity(new Intent(appCtx, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Finishes the hosting activity as well, in case it was not removed with the cleared task.
        requireActivity().finish();
    }
}
