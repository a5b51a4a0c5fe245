/*
 * Walks a new customer through four flipper pages, holding everything gathered in fields until the
 * last page sends it in one multipart upload. The picked ID images and the selfie are turned into
 * FileParts on a single worker thread, and each result is posted back to the UI thread to update
 * its label. Each page's check reads those FileParts, so a page can't be passed until its images
 * are ready. showStep switches pages and scrolls to the top, Back walks the pages in reverse, and
 * a successful upload shows a dialog whose button hands the phone number on to
 * VerificationActivity.
 */
package com.example.pubalibank.auth;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.example.pubalibank.R;
import com.example.pubalibank.activities.tally_customer.DialogClickListener;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Opening an account in four steps on one flipper: personal details with the birth date, the ID
 * (NID with both sides, or passport) with its number, a selfie, and the password. The last step
 * uploads everything; the server then sends a one-time code, checked on VerificationActivity.
 */
public class RegisterActivity extends AppCompatActivity {
    private static final String REGISTER_PATH = "/api/auth/register";

    // UI
    private ViewFlipper activityFlipper;
    private NestedScrollView scrollView;
    private TextInputEditText nameEt, phoneEt, emailEt, birthEt, passEt, conPasswordEt;
    private EditText docNumberEt;
    private View documentTwoLay;
    private TextView uploadFrontTxt, uploadBackTxt, takeImageTxt;
    private ImageView capturedImageView;
    private MaterialButton regBtn;
    private AppRequestHelper appHelper;

    // STATE
    private String idType = "nid";
    /**
     * Set by the picker callbacks just before the worker reads them, and cleared when the ID type
     * changes.
     */
    private Uri frontUri, backUri;
    private Bitmap selfieBitmap;
    /**
     * volatile because the worker thread writes these parts and the UI thread reads them in the
     * page checks and the upload; null means nothing is attached, including after a failed read.
     */
    private volatile AppRequestHelper.FilePart frontPart, backPart, selfiePart;
    /**
     * Filled from the server's success answer and carried to VerificationActivity by the dialog
     * button.
     */
    private String registeredPhone;

    private ActivityResultLauncher<PickVisualMediaRequest> pickFrontLauncher, pickBackLauncher;
    private ActivityResultLauncher<Void> selfieLauncher;
    // Images are read and compressed off the main thread
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_register);

        Helper.fitSystemBars(this, findViewById(R.id.main));

        activityFlipper = findViewById(R.id.activityFlipper);
        scrollView = findViewById(R.id.nestedScrollView);
        nameEt = findViewById(R.id.nameEt);
        phoneEt = findViewById(R.id.phoneEt);
        emailEt = findViewById(R.id.emailEt);
        birthEt = findViewById(R.id.birthEt);
        docNumberEt = findViewById(R.id.docNumberEt);
        documentTwoLay = findViewById(R.id.documentTwoLay);
        uploadFrontTxt = findViewById(R.id.upload_front_txt);
        uploadBackTxt = findViewById(R.id.upload_back_txt);
        takeImageTxt = findViewById(R.id.takeImageTxt);
        capturedImageView = findViewById(R.id.capturedImageView);
        passEt = findViewById(R.id.passEt);
        conPasswordEt = findViewById(R.id.conPasswordEt);
        regBtn = findViewById(R.id.regBtn);

        appHelper = new AppRequestHelper(this);
        // No session yet: registration talks to the server of the app's setting
        appHelper.setBaseUrl(getString(R.string.api_base_url));

        pickFrontLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            // A cancelled picker returns null, so the previous choice and its part are kept.
            if (uri == null) return;
            frontUri = uri;
            worker.execute(new RegisterRunnable(this, 0));
        });
        pickBackLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri == null) return;
            backUri = uri;
            worker.execute(new RegisterRunnable(this, 1));
        });
        // TakePicturePreview returns an in-memory bitmap rather than a file, so the selfie is
        // compressed instead of read from a URI.
        selfieLauncher = registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), bitmap -> {
            if (bitmap == null) return;
            selfieBitmap = bitmap;
            worker.execute(new RegisterRunnable(this, 2));
        });

        findViewById(R.id.backBtn).setOnClickListener(new RegisterClickListener(this, 0));
        birthEt.setOnClickListener(new RegisterClickListener(this, 1));
        findViewById(R.id.infoSubmit).setOnClickListener(new RegisterClickListener(this, 2));
        findViewById(R.id.nidBtn).setOnClickListener(new RegisterClickListener(this, 3));
        findViewById(R.id.passportBtn).setOnClickListener(new RegisterClickListener(this, 4));
        findViewById(R.id.documentOneLay).setOnClickListener(new RegisterClickListener(this, 5));
        documentTwoLay.setOnClickListener(new RegisterClickListener(this, 6));
        findViewById(R.id.docSubmit).setOnClickListener(new RegisterClickListener(this, 7));
        findViewById(R.id.takeImageCardLay).setOnClickListener(new RegisterClickListener(this, 8));
        findViewById(R.id.docUpload).setOnClickListener(new RegisterClickListener(this, 9));
        regBtn.setOnClickListener(new RegisterClickListener(this, 10));
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops reads not yet started and interrupts the one that is running.
        worker.shutdownNow();
        super.onDestroy();
    }

    private void showStep(int step) {
        activityFlipper.setDisplayedChild(step);
        // The scroll to the top is posted, so it runs on a later turn of the UI thread, after the
        // page switch.
        scrollView.post(new RegisterRunnable(this, 6));
    }

    private static String text(TextView field) {
        // Null text becomes an empty string, and trimming makes whitespace-only input count as
        // empty.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // ---------------- clicks (RegisterClickListener) ----------------

    // Back: the previous step, or leave from the first one
    public static void onBackClicked(RegisterActivity activity, View view) {
        // The step is the flipper's page index, 0 to 3; from page 2, Back shows page 1, and from
        // page 0 it closes the screen.
        int step = activity.activityFlipper.getDisplayedChild();
        if (step > 0) activity.showStep(step - 1);
        else activity.finish();
    }

    // Birth date picker; no date after today
    public static void pickBirthDate(RegisterActivity activity, View view) {
        // The picker opens on today's month and day eighteen years back; the max date set below is
        // the current time, so later days are disabled.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new StatementDateSetListener(activity, 0),
                c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    // Personal details → ID step
    public static void submitPersonalDetails(RegisterActivity activity, View view) {
        // Both fields are checked before deciding, so each empty one shows its error at once;
        // phone and email are not checked on this page.
        boolean ok = true;
        Helper.fieldError(activity.nameEt, null);
        Helper.fieldError(activity.birthEt, null);
        if (text(activity.nameEt).isEmpty()) {
            Helper.fieldError(activity.nameEt, activity.getString(R.string.error_required));
            ok = false;
        }
        if (text(activity.birthEt).isEmpty()) {
            Helper.fieldError(activity.birthEt, activity.getString(R.string.error_required));
            ok = false;
        }
        if (ok) activity.showStep(1);
    }

    // ID type NID: its number and both sides of the card
    public static void selectNid(RegisterActivity activity, View view) {
        activity.selectIdType("nid", R.string.nid_number, R.string.upload_nid_front, View.VISIBLE);
    }

    // ID type passport: its number and the photo page only
    public static void selectPassport(RegisterActivity activity, View view) {
        activity.selectIdType("passport", R.string.passport_number, R.string.upload_passport, View.GONE);
    }

    private void selectIdType(String type, int numberHint, int frontLabel, int backVisibility) {
        // Choosing the type already selected keeps the attached images and only reapplies the
        // labels.
        if (!type.equals(idType)) {
            // Images picked for the other type are dropped, never uploaded under this one
            frontUri = backUri = null;
            frontPart = backPart = null;
            // The back label returns to its NID prompt, because the attached text no longer holds;
            // the front label is set from frontLabel below either way.
            uploadBackTxt.setText(R.string.upload_nid_back);
        }
        idType = type;
        docNumberEt.setHint(numberHint);
        uploadFrontTxt.setText(frontLabel);
        // GONE for a passport takes the back-side card out of the layout, so it can't be tapped.
        documentTwoLay.setVisibility(backVisibility);
    }

    public static void pickFrontImage(RegisterActivity activity, View view) {
        activity.pickFrontLauncher.launch(imageOnly());
    }

    public static void pickBackImage(RegisterActivity activity, View view) {
        activity.pickBackLauncher.launch(imageOnly());
    }

    /**
     * ImageOnly limits the system photo picker to images.
     */
    private static PickVisualMediaRequest imageOnly() {
        return new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
    }

    // ID step → selfie step
    public static void submitDocuments(RegisterActivity activity, View view) {
        // The ID number is checked first and, if too short, is the only error shown: after
        // trimming, "12345" fails and "123456" goes on to the image check.
        boolean nid = "nid".equals(activity.idType);
        if (text(activity.docNumberEt).length() < 6) {
            activity.docNumberEt.setError(activity.getString(R.string.error_invalid_id_number));
        } else if (activity.frontPart == null || (nid && activity.backPart == null)) {
            activity.toast(activity.getString(R.string.reg_error_documents));
        } else {
            activity.showStep(2);
        }
    }

    public static void takeSelfie(RegisterActivity activity, View view) {
        // TakePicturePreview takes no input, so null is passed.
        activity.selfieLauncher.launch(null);
    }

    // Selfie step → password step
    public static void submitSelfie(RegisterActivity activity, View view) {
        if (activity.selfiePart == null) activity.toast(activity.getString(R.string.reg_error_selfie));
        else activity.showStep(3);
    }

    // Password step: checks, then uploads the whole registration
    public static void submitPassword(RegisterActivity activity, View view) {
        // This password is trimmed, so surrounding spaces neither count toward the eight
        // characters nor reach the server.
        String password = text(activity.passEt);
        Helper.fieldError(activity.passEt, null);
        Helper.fieldError(activity.conPasswordEt, null);
        if (password.length() < 8) {
            Helper.fieldError(activity.passEt, activity.getString(R.string.password_helper));
            return;
        }
        if (!password.equals(text(activity.conPasswordEt))) {
            Helper.fieldError(activity.conPasswordEt, activity.getString(R.string.password_error_mismatch));
            return;
        }
        activity.submit(password);
    }

    private void submit(String password) {
        // All values are trimmed field texts except the fixed id_type; phone and email go even
        // when empty, since no page checks them.
        Map<String, String> fields = new HashMap<>();
        fields.put("name", text(nameEt));
        fields.put("phone", text(phoneEt));
        fields.put("email", text(emailEt));
        fields.put("dob", text(birthEt));
        fields.put("id_type", idType);
        fields.put("id_number", text(docNumberEt));
        fields.put("password", password);
        fields.put("password_confirmation", text(conPasswordEt));
        Map<String, AppRequestHelper.FilePart> files = new HashMap<>();
        files.put("id_front", frontPart);
        // id_back is added only for NID, so a passport upload carries no back part.
        if ("nid".equals(idType)) files.put("id_back", backPart);
        files.put("selfie", selfiePart);

        // Enabled again in both callbacks, so this button can't start a second upload while one is
        // running.
        regBtn.setEnabled(false);
        appHelper.publicMultipart(REGISTER_PATH, fields, files, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                regBtn.setEnabled(true);
                // The phone number from the server is used when the answer has one, otherwise the
                // one typed on the first page.
                registeredPhone = response.optString("phone", fields.get("phone"));
                // Not cancelable and with only a positive button, so the way forward is the
                // verification screen.
                new AlertDialog.Builder(RegisterActivity.this)
                        .setTitle(R.string.reg_done_title)
                        .setMessage(response.optString("message"))
                        .setCancelable(false)
                        .setPositiveButton(R.string.reg_verify_now, new DialogClickListener(RegisterActivity.this, 2))
                        .show();
            }

            @Override
            public void onError(String errorMsg, int statusCode, String rawBody) {
                regBtn.setEnabled(true);
                String message = errorMsg;
                // Any exception is caught, so a null or non-JSON body leaves errorMsg as the
                // message.
                try {
                    message = new JSONObject(rawBody).optString("message", errorMsg);
                } catch (Exception ignored) {
                }
                toast(message);
            }
        });
    }

    // ---------------- date, dialog ----------------

    public static void handleDateSet(RegisterActivity activity, DatePicker picker, int year, int month, int dayOfMonth) {
        // DatePicker months run from 0 to 11, hence month + 1, so month 0 with day 5 is written
        // with "01" and "05"; Locale.US keeps the digits ASCII for the server.
        activity.birthEt.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
        // Clears any required-field error from submitPersonalDetails once a date has been chosen.
        Helper.fieldError(activity.birthEt, null);
    }

    // The registration went through: go on to the one-time code sent to the phone
    public static void onDialogClick(RegisterActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The "register" purpose makes VerificationActivity go on to sign-in once the code checks
        // out; finish removes the registration pages from the back stack.
        activity.startActivity(new Intent(activity, VerificationActivity.class)
                .putExtra("phone", activity.registeredPhone)
                .putExtra("purpose", "register"));
        activity.finish();
    }

    // ---------------- tasks (RegisterRunnable) ----------------

    // Worker: read the picked front side
    public static void readFrontImage(RegisterActivity activity) {
        // Runs on the worker; a null part is reported by showFrontAttached on the UI thread.
        activity.frontPart = activity.appHelper.filePartFromUri(activity.frontUri, "id_front.jpg", "image/jpeg");
        activity.runOnUiThread(new RegisterRunnable(activity, 3));
    }

    // Worker: read the picked back side
    public static void readBackImage(RegisterActivity activity) {
        activity.backPart = activity.appHelper.filePartFromUri(activity.backUri, "id_back.jpg", "image/jpeg");
        activity.runOnUiThread(new RegisterRunnable(activity, 4));
    }

    // Worker: compress the selfie
    public static void compressSelfie(RegisterActivity activity) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 on the 0 to 100 scale, written into memory.
        activity.selfieBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        activity.selfiePart = new AppRequestHelper.FilePart("selfie.jpg", "image/jpeg", out.toByteArray());
        // The preview is shown only after the part exists, so a visible selfie is always one that
        // can be uploaded.
        activity.runOnUiThread(new RegisterRunnable(activity, 5));
    }

    public static void showFrontAttached(RegisterActivity activity) {
        activity.showAttached(activity.frontPart, activity.uploadFrontTxt);
    }

    public static void showBackAttached(RegisterActivity activity) {
        activity.showAttached(activity.backPart, activity.uploadBackTxt);
    }

    private void showAttached(AppRequestHelper.FilePart part, TextView label) {
        // A null part means the read failed: the label keeps its prompt and a toast says why.
        if (part == null) toast(getString(R.string.reg_error_image_read));
        else label.setText(R.string.reg_image_attached);
    }

    public static void showSelfie(RegisterActivity activity) {
        activity.capturedImageView.setImageBitmap(activity.selfieBitmap);
        activity.capturedImageView.setVisibility(View.VISIBLE);
        // Tapping the card again replaces both the bitmap and its part.
        activity.takeImageTxt.setText(R.string.reg_retake_selfie);
    }

    // A new step starts at its top
    public static void scrollToTop(RegisterActivity activity) {
        activity.scrollView.scrollTo(0, 0);
    }
}
