/*
 * Shows the user's identity-document verification and lets them resubmit a national ID or passport
 * when it is rejected. onCreate binds views, registers the image pickers and asks the server for
 * the current record; the activity is its own callback, and onSuccess passes the parsed fields to
 * applyServerData, which fills the form and sets currentStatus. currentStatus gates every edit:
 * only REJECTED enables inputs, pickers and submit, and the reverify button sets it locally.
 * Submitting validates, sends the text fields plus any newly picked images as multipart, then
 * reloads from the server so the screen shows the new status.
 */
package com.example.pubalibank.activities.verify;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.activities.loans.LoanItemClickListener;
import com.example.pubalibank.utils.AppRequestHelper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONObject;

public class VerificationActivity extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {

    /**
     * Local view of the server status; mapServerStatus reduces any server string to one of these
     * four, and only REJECTED unlocks editing.
     */
    public enum VerificationStatus { VERIFIED, PENDING, REJECTED, NOT_VERIFIED }
    private static final String TAG = "@@@Verification";

    // UI
    private TextInputLayout idTypeLayout, idNumberLayout;
    private AutoCompleteTextView idTypeDropdown;
    private TextInputEditText idNumberEdit;

    private ImageView frontPreview, backPreview;
    private MaterialButton uploadFrontBtn,uploadBackBtn,submitBtn,reverifyBtn;

    private TextView statusText;
    private LinearProgressIndicator progress;

    private View statusCard, frontCard, backCard;
    /**
     * Created in bindViews and used both for the initial fetch and for the multipart upload.
     */
    private AppRequestHelper appHelper;

    // STATE
    private VerificationStatus currentStatus = VerificationStatus.NOT_VERIFIED;

    // picture launchers
    private ActivityResultLauncher<PickVisualMediaRequest> pickFrontLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> pickBackLauncher;

    // server details; the stored images count only for the type they were sent under
    private String frontUrl, backUrl, serverType;
    /**
     * Images picked on the device in this session. They are set only while REJECTED, cleared when
     * the type changes or server data arrives, and when non-null they are the only images
     * uploaded.
     */
    private Uri frontUri, backUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // block screenshots / screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_verification);

        Window window = getWindow();
        View decor = window.getDecorView();

        // configure system bar appearance through the insets controller
        WindowCompat.getInsetsController(window, decor).setAppearanceLightStatusBars(false);

        // Fit system bars (keeps status/nav bars from overlapping)
        View root = findViewById(R.id.main);
        // The whole root is padded by the system-bar insets so content sits below the status bar
        // and above the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(root, VerificationActivity::applyInsetsPadding);

        // The setup steps come before loadData because a reply would otherwise write into unbound
        // views.
        initToolbar();
        bindViews();
        setupDropdown();
        setupPickers();
        setupClicks();

        // 1) fetch server data
        loadData();

        // The state known so far is drawn at once, before any reply can arrive, so it never
        // clears what the reply loads.
        refreshUi();
        // 2) show spinner while fetching
        setLoading(true);
    }

    private void initToolbar() {
        MaterialToolbar tb = findViewById(R.id.verificationToolbar);
        if (tb != null) tb.setNavigationOnClickListener(this::navigateBack);
    }

    private void navigateBack(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private static WindowInsetsCompat applyInsetsPadding(View v, WindowInsetsCompat insets) {
        // system bars (status + navigation + caption)
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    private void bindViews() {
        idTypeLayout   = findViewById(R.id.idCardTypeLayout);
        idNumberLayout = findViewById(R.id.idCardNumberLayout);
        idTypeDropdown = findViewById(R.id.idCardTypeDropdown);
        idNumberEdit   = findViewById(R.id.idNumberEdit);

        frontPreview   = findViewById(R.id.frontPreview);
        backPreview    = findViewById(R.id.backPreview);
        uploadFrontBtn = findViewById(R.id.uploadFrontButton);
        uploadBackBtn  = findViewById(R.id.uploadBackButton);

        submitBtn = findViewById(R.id.submitVerificationButton);
        reverifyBtn = findViewById(R.id.reverifyButton);
        statusText = findViewById(R.id.verificationStatusText);
        statusCard = findViewById(R.id.statusCard);
        progress   = findViewById(R.id.progress);

        frontCard  = findViewById(R.id.frontCard);
        backCard   = findViewById(R.id.backCard);
        // The helper is made here so it exists before loadData runs in onCreate.
        appHelper = new AppRequestHelper(this);
    }

    private void setupDropdown() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.id_card_types, android.R.layout.simple_list_item_1);
        idTypeDropdown.setAdapter(adapter);

        // The listener gets the activity and passes clicks on to the static onItemClicked below.
        idTypeDropdown.setOnItemClickListener(new LoanItemClickListener(2, this));
    }

    // Type may only change when REJECTED
    public static void onItemClicked(VerificationActivity activity, AdapterView<?> parent, View view, int position, long id) {
        // In REJECTED a new type resets the cards and labels; updateDocUiByType also drops any
        // local picks, since they were chosen for the old type.
        if (activity.currentStatus == VerificationStatus.REJECTED) {
            activity.updateDocUiByType();
            activity.updateLabelsByType(); // update field labels on dropdown change
        } else {
            // Keep dropdown value stable if not allowed
            activity.idTypeDropdown.setText(activity.idTypeDropdown.getText(), false);
            activity.toast("You can change type only when status is Rejected.");
        }
    }

    /**
     * Both launchers are registered during onCreate, which the Activity Result API requires before
     * the activity is started.
     */
    private void setupPickers() {
        // front single-select
        pickFrontLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new UriResultCallback(this, 0));

        // back single-select
        pickBackLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new UriResultCallback(this, 1));
    }

    // Picker results, reached through UriResultCallback
    public static void onFrontImagePicked(VerificationActivity activity, Uri uri) {
        activity.setFrontImage(uri);
    }

    public static void onBackImagePicked(VerificationActivity activity, Uri uri) {
        activity.setBackImage(uri);
    }

    private void setupClicks() {
        uploadFrontBtn.setOnClickListener(v -> pickFrontImage(v));
        uploadBackBtn.setOnClickListener(v -> pickBackImage(v));
        submitBtn.setOnClickListener(v -> submitForm(v));
        reverifyBtn.setOnClickListener(v -> enableResubmit(v));
    }

    private void pickFrontImage(View v) {
        // The button is normally disabled outside REJECTED already; this check also covers clicks
        // arriving after the status changed.
        if (currentStatus != VerificationStatus.REJECTED) {
            toast("Editing is allowed only when status is Rejected.");
            return;
        }
        // image-only media picker request
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
        pickFrontLauncher.launch(request);
    }

    private void pickBackImage(View v) {
        if (currentStatus != VerificationStatus.REJECTED) {
            toast("Editing is allowed only when status is Rejected.");
            return;
        }
        // image-only media picker request
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
        pickBackLauncher.launch(request);
    }

    private void setFrontImage(Uri uri) {
        // The picker returns null when the user cancels, which leaves the current preview and pick
        // untouched.
        if (uri != null) {
            // A pick that arrives after the status has left REJECTED is dropped.
            if (currentStatus == VerificationStatus.REJECTED) {
                frontUri = uri;
                // Clearing the URL makes the new local pick the only front image counted and sent.
                frontUrl = null;
                frontPreview.setImageURI(uri);
            }
        }
    }

    private void setBackImage(Uri uri) {
        if (uri != null) {
            if (currentStatus == VerificationStatus.REJECTED) {
                // Same as the front: the local pick replaces the stored server image.
                backUri = uri;backUrl = null;
                backPreview.setImageURI(uri);
            }
        }
    }

    private void loadData() {
        setLoading(true);

        // The reply arrives in onSuccess or onError of this activity.
        appHelper.secureGet("getVerification", this);

    }

    private void refreshUi() {
        // Loading is switched off first, so the status rendering below sets the final enabled
        // state of the controls.
        setLoading(false);
        renderByStatus(currentStatus);
        updateDocUiByType();
        updateLabelsByType();
    }

    private void renderByStatus(VerificationStatus status) {
        // This enables submit in REJECTED; the switch below then sets the button text and
        // re-applies enabled for each status.
        setFormEnabledForStatus(status);     // enable/disable input
        updateStatusCardAppearance(status);  // banner & reverify button

        switch (status) {
            case VERIFIED:
                submitBtn.setText(getString(R.string.verified_short));
                submitBtn.setEnabled(false);
                break;

            case PENDING:
                submitBtn.setText(getString(R.string.pending_review));
                submitBtn.setEnabled(false);
                break;

            case REJECTED:
                submitBtn.setText(getString(R.string.submit_verification));
                submitBtn.setEnabled(true);
                break;

            case NOT_VERIFIED:
            default:
                submitBtn.setText(getString(R.string.submit_verification));
                // Submit stays disabled here, and the reverify button is hidden for this status,
                // so editing stays locked until the server reports a rejection.
                submitBtn.setEnabled(false);
                break;
        }
    }

    private void setFormEnabledForStatus(VerificationStatus status) {
        boolean allow = (status == VerificationStatus.REJECTED);

        idTypeLayout.setEnabled(allow);
        idNumberLayout.setEnabled(allow);

        idTypeDropdown.setEnabled(allow);
        idNumberEdit.setEnabled(allow);

        uploadFrontBtn.setEnabled(allow);
        uploadBackBtn.setEnabled(allow);
        submitBtn.setEnabled(allow);

        // Locked controls are dimmed to 60% opacity; unlocked ones are fully opaque.
        float a = allow ? 1f : 0.6f;
        submitBtn.setAlpha(a);
        uploadFrontBtn.setAlpha(a);
        uploadBackBtn.setAlpha(a);
        idTypeDropdown.setAlpha(a);
        idNumberEdit.setAlpha(a);
    }

    private void updateStatusCardAppearance(VerificationStatus status) {
        int bg;
        String msg;
        boolean showReverify = false;

        switch (status) {
            case VERIFIED:
                bg = ContextCompat.getColor(this, R.color.status_verified_bg);
                msg = getString(R.string.verified_short);
                break;
            case PENDING:
                bg = ContextCompat.getColor(this, R.color.status_pending_bg);
                msg = getString(R.string.pending_review);
                break;
            case REJECTED:
                bg = ContextCompat.getColor(this, R.color.status_rejected_bg);
                msg = getString(R.string.rejected_reverify);
                showReverify = true;
                break;
            case NOT_VERIFIED:
            default:
                // With no status to report, the banner and reverify button are hidden and the text
                // is cleared, then the method returns before the shared visibility code below.
                statusCard.setVisibility(View.GONE);
                statusText.setText("");
                reverifyBtn.setVisibility(View.GONE);
                return;
        }

        statusCard.setVisibility(View.VISIBLE);
        statusCard.setBackgroundColor(bg);
        statusText.setText(msg);

        reverifyBtn.setVisibility(showReverify ? View.VISIBLE : View.GONE);
        if (showReverify) reverifyBtn.setText(getString(R.string.reverify));
    }

    private void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Controls are enabled only when not loading and the status is REJECTED. For example,
        // during an upload in REJECTED they are all disabled, and when it ends they are enabled
        // again. The dropdown and number field are not changed here.
        boolean allow = (currentStatus == VerificationStatus.REJECTED);
        idTypeLayout.setEnabled(!loading && allow);
        idNumberLayout.setEnabled(!loading && allow);
        uploadFrontBtn.setEnabled(!loading && allow);
        uploadBackBtn.setEnabled(!loading && allow);
        submitBtn.setEnabled(!loading && allow);
    }

    private void submitForm(View v) {
        if (currentStatus != VerificationStatus.REJECTED) {
            toast("Submission is allowed only when status is Rejected.");
            return;
        }
        // The same checks run again in uploadVerificationToServer before anything is sent.
        if (!validateForm()) return;
        uploadVerificationToServer();
    }

    // ========= Upload to server =========
    private void uploadVerificationToServer() {
        String idType = textOf(idTypeDropdown);
        String idNum  = textOf(idNumberEdit);

        boolean isPassport = idType.equals(getString(R.string.id_card_passport));
        boolean isNid = idType.equals(getString(R.string.id_card_national));

        if (!validateForm()) return;

        // Validation has already returned false when the type is neither choice, so every other
        // value here is a passport. mapServerTypeToUi turns these two strings back into the
        // dropdown labels when they come back from the server.
        String docType = isNid ? "Nid Card Document" : "Passport Document";

        // TEXT FIELDS
        HashMap<String, String> fields = new HashMap<>();
        fields.put("type", docType);
        fields.put("doc_number", idNum);

// FILE FIELDS
        HashMap<String, AppRequestHelper.FilePart> file = new HashMap<>();

// front image (only when newly picked)
        if (frontUri != null) {
            String mime = getContentResolver().getType(frontUri);
            // An unknown MIME type is treated as JPEG. The extension follows it: image/png gives
            // ".png", and any other type such as image/webp gives ".jpg".
            if (mime == null) mime = "image/jpeg";
            String name = (isNid ? "nid-front_" : "passport_")
                    + System.currentTimeMillis()
                    + (mime.contains("png") ? ".png" : ".jpg");

            AppRequestHelper.FilePart front = appHelper.filePartFromUri(frontUri, name, mime);
            // If the image cannot be read, nothing is sent and the loading state has not yet been
            // switched on.
            if (front == null) { toast("Could not read front image"); return; }
            file.put("document_one", front);
        }

// back image (NID only, when newly picked)
        if (isNid && backUri != null) {
            String mime = getContentResolver().getType(backUri);
            if (mime == null) mime = "image/jpeg";
            String name = "nid-back_"
                    + System.currentTimeMillis()
                    + (mime.contains("png") ? ".png" : ".jpg");

            AppRequestHelper.FilePart back = appHelper.filePartFromUri(backUri, name, mime);
            if (back == null) { toast("Could not read back image"); return; }
            file.put("document_two", back);
        }

        // LOADING UI
        setLoading(true);

        // SEND MULTIPART
        appHelper.secureMultipart("getUpdateVerification", fields, file, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                setLoading(false);
                toast("Submitted. Awaiting review.");
                // The screen is not updated locally; it is reloaded so the status shown is the one
                // the server now holds.
                loadData();
            }

            @Override
            public void onError(String error, int httpCode, String rawBody) {
                setLoading(false);
                // HTTP 422 gets a generic validation message; any other failure shows the helper's
                // error text.
                if (httpCode == 422) {
                    toast("Validation error. Please check inputs.");
                } else {
                    toast("Upload failed: " + error);
                }
            }
        });
    }

    // ========= Validation rule =========
    private boolean validateForm() {
        String idType = textOf(idTypeDropdown);
        boolean isPassport = idType.equals(getString(R.string.id_card_passport));
        boolean isNid = idType.equals(getString(R.string.id_card_national));
        boolean ok = true;

        // The type and number errors are both set before the image checks, so both fields show
        // their errors together.
        if (TextUtils.isEmpty(idType)) { idTypeLayout.setError(getString(R.string.error_required)); ok = false; }
        else idTypeLayout.setError(null);

        String num = textOf(idNumberEdit);
        if (num.isEmpty()) { idNumberLayout.setError(getString(R.string.error_required)); ok = false; }
        else if (num.length() < 6) { idNumberLayout.setError(getString(R.string.error_invalid_id_number)); ok = false; }
        else idNumberLayout.setError(null);

        // Either a new local pick or a stored server URL of the chosen type counts as present.
        boolean stored = idType.equals(serverType);
        boolean hasNetFront = (frontUri != null) || (stored && !TextUtils.isEmpty(frontUrl));
        boolean hasNetBack = (backUri != null)  || (stored && !TextUtils.isEmpty(backUrl));

        if (isPassport) {
            // A passport needs only the front; it returns false at once, before the field errors
            // are added to the result.
            if (!hasNetFront) { toast("Please upload passport image."); return false; }
        } else if (isNid) {
            // A missing national-ID front only marks the result false, so the back check still
            // runs and both toasts can show.
            if (!hasNetFront) { toast("Please upload NID front image."); ok = false; }
            if (!hasNetBack)   { toast("Please upload NID back image."); return false; }
        } else {
            toast("Please select ID type first."); return false;
        }
        return ok;
    }

    private void enableResubmit(View v) {
        // This changes only the local status, which unlocks editing. Stored server URLs are kept
        // and still satisfy validation for their own type.
        currentStatus = VerificationStatus.REJECTED;
        // Set enabled/editable based on rejected
        setFormEnabledForStatus(currentStatus);

        // reset action buttons
        submitBtn.setText(getString(R.string.submit_verification));
        // The button is hidden so the local switch to REJECTED cannot be repeated while editing.
        reverifyBtn.setVisibility(View.GONE);

        toast("You can edit & resubmit now.");
    }

    // ========= Helpers =========
    private static String textOf(TextView v) {
        // Returns the trimmed text, or an empty string when there is none; for example " 123456 "
        // becomes "123456".
        if (v.getText() == null) return "";
        return v.getText().toString().trim();
    }

    private void toast(String s) { Toast.makeText(this, s, Toast.LENGTH_SHORT).show(); }

    private void updateDocUiByType() {
        String idType = textOf(idTypeDropdown);
        boolean isPassport = idType.equals(getString(R.string.id_card_passport));
        boolean isNid = idType.equals(getString(R.string.id_card_national));

        // A passport shows only the front card, a national ID shows both, and no type shows
        // neither.
        if (isPassport) {
            frontCard.setVisibility(View.VISIBLE);
            backCard.setVisibility(View.GONE);
        } else if (isNid) {
            frontCard.setVisibility(View.VISIBLE);
            backCard.setVisibility(View.VISIBLE);
        } else {
            frontCard.setVisibility(View.GONE);
            backCard.setVisibility(View.GONE);
        }

        // Clear local picks and previews while editing (rejected)
        if (currentStatus == VerificationStatus.REJECTED) {
            // Only local picks are cleared. frontUrl and backUrl still count in validation for the
            // type they were sent under.
            frontUri = backUri = null;
            // The previews are cleared to match the cleared picks, so a stored server image no
            // longer shows after a type change.
            frontPreview.setImageDrawable(null);
            backPreview.setImageDrawable(null);
        }
    }

    private void updateLabelsByType() {
        String idType = textOf(idTypeDropdown);
        boolean isPassport = idType.equals(getString(R.string.id_card_passport));
        boolean isNid = idType.equals(getString(R.string.id_card_national));

        if (isPassport) {
            idNumberLayout.setHint(getString(R.string.passport_number));
            uploadFrontBtn.setText(getString(R.string.upload_passport));
            uploadBackBtn.setText(getString(R.string.upload_nid_back)); // hidden anyway
        } else if (isNid) {
            idNumberLayout.setHint(getString(R.string.nid_number));
            uploadFrontBtn.setText(getString(R.string.upload_nid_front));
            uploadBackBtn.setText(getString(R.string.upload_nid_back));
        } else {
            idNumberLayout.setHint(getString(R.string.id_card_number));
        }
    }

    // ========= Hydration from server =========
    private void applyServerData(String rawType, String docNumber, String frontUrlFromServer, String backUrlFromServer, String statusFromServer) {

        // Type (set mapped UI string if we know; else leave blank)
        String uiType = mapServerTypeToUi(rawType);
        // The mapped label is stored so validateForm can tell whether the stored URLs belong to
        // the selected type.
        serverType = uiType;
        if (!TextUtils.isEmpty(uiType)) idTypeDropdown.setText(uiType, false);
        else idTypeDropdown.setText("", false);
        // The visibility-only version is used because updateDocUiByType would clear the previews
        // and picks when the previous status was REJECTED.
        updateDocCardsVisibilityOnly(); // no clearing above
        updateLabelsByType();

        // Doc number
        if (!TextUtils.isEmpty(docNumber)) idNumberEdit.setText(docNumber);
        else idNumberEdit.setText("");

        // ---- URLs: keep only http(s) links ----
        frontUrl = isHttpUrl(frontUrlFromServer) ? frontUrlFromServer : null;
        backUrl  = isHttpUrl(backUrlFromServer)  ? backUrlFromServer  : null;

        // Reset any local selections; server previews take over
        frontUri = null;
        backUri = null;

        // Only preload immediately if the corresponding card is visible
        // (Type-based visibility was computed above in updateDocCardsVisibilityOnly)
        if (frontCard.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(frontUrl)) {
                Glide.with(VerificationActivity.this)
                        .load(frontUrl)
                        .into(frontPreview);
            } else {
                frontPreview.setImageDrawable(null);
            }
        }
        if (backCard.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(backUrl)) {
                Glide.with(VerificationActivity.this)
                        .load(backUrl)
                        .into(backPreview);
            } else {
                backPreview.setImageDrawable(null);
            }
        }

        // ---- Status mapping ----
        VerificationStatus st = mapServerStatus(statusFromServer);
        // The status is set last, after the form is filled, so renderByStatus locks or unlocks
        // fields that already hold the server values.
        currentStatus = st;

        renderByStatus(st);
    }

    private VerificationStatus mapServerStatus(String statusFromServer) {
        if (statusFromServer == null) return VerificationStatus.NOT_VERIFIED;
        String s = statusFromServer.toLowerCase();
        // The checks run in this order, and each matches a substring of the lower-cased text. For
        // example "Approved" gives VERIFIED, "pending" gives PENDING, "REJECTED" gives REJECTED,
        // and "NOT_VERIFIED" matches none and gives NOT_VERIFIED.
        if (s.contains("approve")) return VerificationStatus.VERIFIED;
        if (s.contains("pend"))    return VerificationStatus.PENDING;
        if (s.contains("reject"))  return VerificationStatus.REJECTED;
        return VerificationStatus.NOT_VERIFIED;
    }

    private boolean isHttpUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    // Toggle only card visibility from type (no preview clearing when receiving server data)
    private void updateDocCardsVisibilityOnly() {
        // Uses the same type-to-card rule as updateDocUiByType but leaves the picks and previews
        // as they are.
        String type = textOf(idTypeDropdown);
        boolean isPassport = type.equals(getString(R.string.id_card_passport));
        boolean isNid = type.equals(getString(R.string.id_card_national));

        if (isPassport) {
            frontCard.setVisibility(View.VISIBLE);
            backCard.setVisibility(View.GONE);
        } else if (isNid) {
            frontCard.setVisibility(View.VISIBLE);
            backCard.setVisibility(View.VISIBLE);
        } else {
            frontCard.setVisibility(View.GONE);
            backCard.setVisibility(View.GONE);
        }
    }

    // Map server type to dropdown strings
    private String mapServerTypeToUi(String serverType) {
        if (serverType == null) return null;
        String s = serverType.toLowerCase();
        // "nid" is checked before "pass", so a value containing both maps to the national ID. For
        // example "Nid Card Document" maps to the national ID label and "Passport Document" to the
        // passport label.
        if (s.contains("nid"))       return getString(R.string.id_card_national);
        if (s.contains("pass"))      return getString(R.string.id_card_passport);
        // A null result leaves the dropdown blank and serverType null, so stored URLs never count
        // in validation.
        return null; // unknown -> leave blank
    }

    // =======================================================
    // API callbacks for loadData()
    // =======================================================

    @Override
    public void onSuccess(JSONObject response) {
        Log.i(TAG, "OK: " + response);
        // The spinner is hidden before applyServerData; that method calls renderByStatus but not
        // setLoading.
        setLoading(false);

        JSONObject data = response.optJSONObject("data");
        // With no data object, the form is reset to an empty NOT_VERIFIED state with the banner
        // hidden.
        if (data == null) {
            applyServerData(null, null, null, null, "NOT_VERIFIED");
            return;
        }

        // Android's org.json returns the text "null" for a JSON null here, not the fallback. The
        // URL check then drops it, and the status maps to NOT_VERIFIED; a null number stays null.
        String type  = data.optString("type", null);
        // The number is checked with isNull first, so a JSON null becomes a real null and the
        // field is cleared instead of showing "null".
        String doc_number   = data.isNull("doc_number") ? null : data.optString("doc_number", null);
        String document_one    = data.optString("document_one", null);
        String document_two   = data.optString("document_two", null);
        String statusStr   = data.optString("status", null);

        applyServerData(type, doc_number, document_one, document_two, statusStr);

    }

    @Override
    public void onError(String error, int httpCode, String rawBody) {
        // currentStatus is left unchanged, so the state drawn by refreshUi at start stays.
        Log.e(TAG, "Verification load error: " + error);
        setLoading(false);
        toast("Could not load current verification.");
    }
}
