package com.example.pubalibank.activities.bill;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.R;
import com.example.pubalibank.adapters.BillCategoryAdapter;
import com.example.pubalibank.adapters.BillerAdapter;
import com.example.pubalibank.model.BillCategory;
import com.example.pubalibank.model.Biller;
import com.example.pubalibank.model.FormField;
import com.example.pubalibank.model.FormSchema;
import com.example.pubalibank.model.RecentAccount;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.BillPrefs;
import com.example.pubalibank.utils.Helper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pays a bill: the categories from "getBillCategories", the chosen category's billers from
 * "getBillers", the chosen biller's form built from its FormSchema, its recent accounts from
 * BillPrefs, and the payment through "bill-payment-create", answered in BillPaymentCallback.
 * Opened from a bill item (ItemAdapter), it loads that item's type and selects the biller whose
 * key is the item's id. Answers to the two loads come back here and run through PayBillRunnable
 * 0 and 1.
 */
public class PayBillActivity extends AppCompatActivity
        implements AppRequestHelper.SecureRequestCallback, AdapterView.OnItemSelectedListener {

    /** The form field whose value is the bill's account, kept in recent accounts: the first one. */
    static final int ACCOUNT_FIELD = 0;
    static final String AMOUNT_FIELD = "amount";

    private final List<BillCategory> categories = new ArrayList<>();
    private final List<Biller> billers = new ArrayList<>();
    /** One input per form field, by field id, in the schema's order. */
    final Map<String, View> inputs = new LinkedHashMap<>();
    private final List<Object> recentItems = new ArrayList<>();

    private BillCategoryAdapter categoryAdapter;
    private BillerAdapter billerAdapter;
    private ArrayAdapter<Object> recentAdapter;
    private TextView billerHeaderTv, recentAccountsHeaderTv;
    private Spinner recentAccountsSpinner;
    private LinearLayout dynamicFieldsContainer;
    View payBtn;
    ProgressBar progressBar;

    private AppRequestHelper appHelper;
    BillPrefs billPrefs;
    Biller selectedBiller;
    /** The biller to select once billers arrive (a bill item's id); -1 for none. */
    private int wantedBillerKey = -1;
    private JSONObject loadAnswer;
    private String loadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pay_bill);
        Helper.fitSystemBars(this, findViewById(R.id.main));

        bindViews();
        appHelper.secureGet("getBillCategories", this);
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            wantedBillerKey = getIntent().getIntExtra("item_id", -1);
            loadBillers(type);
        }
    }

    private void bindViews() {
        appHelper = new AppRequestHelper(this);
        billPrefs = new BillPrefs(this);
        billerHeaderTv = findViewById(R.id.billerHeaderTv);
        recentAccountsHeaderTv = findViewById(R.id.recentAccountsHeaderTv);
        recentAccountsSpinner = findViewById(R.id.recentAccountsSpinner);
        dynamicFieldsContainer = findViewById(R.id.dynamicFieldsContainer);
        progressBar = findViewById(R.id.progressBar);
        payBtn = findViewById(R.id.btn_pay);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        payBtn.setOnClickListener(v -> pay());

        RecyclerView categoryRecycler = findViewById(R.id.categoryRecycler);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new BillCategoryAdapter(categories, category -> loadBillers(category.getName()));
        categoryRecycler.setAdapter(categoryAdapter);

        RecyclerView billerRecycler = findViewById(R.id.billerRecycler);
        billerRecycler.setLayoutManager(new LinearLayoutManager(this));
        billerAdapter = new BillerAdapter(billers, this::onBillerSelected);
        billerRecycler.setAdapter(billerAdapter);

        recentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, recentItems);
        recentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        recentAccountsSpinner.setAdapter(recentAdapter);
        recentAccountsSpinner.setOnItemSelectedListener(this);
    }

    /* ================= LOADS ================= */

    /** Clears the biller, its form and recents, then asks for the category's billers. */
    private void loadBillers(String category) {
        billers.clear();
        billerAdapter.clearSelection();
        billerAdapter.notifyDataSetChanged();
        showBiller(null);
        progressBar.setVisibility(View.VISIBLE);
        appHelper.secureGet("getBillers?category=" + Uri.encode(category), this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        loadAnswer = response;
        runOnUiThread(new PayBillRunnable(this, 0));
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        loadError = Helper.errorMessage(rawBody, errorMsg);
        runOnUiThread(new PayBillRunnable(this, 1));
    }

    /** A load answered: fills the categories or the billers it carries. */
    public static void showLoadAnswer(PayBillActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        JSONObject answer = activity.loadAnswer;
        try {
            JSONArray categoryArray = answer.optJSONArray("categories");
            if (categoryArray != null) {
                activity.categories.clear();
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject c = categoryArray.getJSONObject(i);
                    activity.categories.add(new BillCategory(c.getString("name"), c.optString("logo")));
                }
                activity.categoryAdapter.notifyDataSetChanged();
            }
            JSONArray billerArray = answer.optJSONArray("billers");
            if (billerArray != null) {
                activity.billers.clear();
                Biller wanted = null;
                for (int i = 0; i < billerArray.length(); i++) {
                    Biller biller = parseBiller(billerArray.getJSONObject(i));
                    activity.billers.add(biller);
                    if (biller.getKey() == activity.wantedBillerKey) wanted = biller;
                }
                activity.billerHeaderTv.setVisibility(View.VISIBLE);
                activity.billerAdapter.notifyDataSetChanged();
                activity.wantedBillerKey = -1;
                if (wanted != null) activity.billerAdapter.select(wanted);
            }
        } catch (Exception e) {
            activity.toast("Parsing error");
        }
    }

    /** A load failed: the lists keep what they had. */
    public static void showLoadError(PayBillActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.toast(activity.loadError);
    }

    private static Biller parseBiller(JSONObject b) throws Exception {
        List<FormField> fields = new ArrayList<>();
        JSONArray fieldArray = b.getJSONObject("form").getJSONArray("fields");
        for (int i = 0; i < fieldArray.length(); i++) {
            JSONObject f = fieldArray.getJSONObject(i);
            List<String> options = new ArrayList<>();
            JSONArray optionArray = f.optJSONArray("options");
            for (int j = 0; optionArray != null && j < optionArray.length(); j++) options.add(optionArray.getString(j));
            fields.add(new FormField(f.getString("id"), f.getString("label"), f.optString("type"),
                    f.optBoolean("required"), options));
        }
        return new Biller(b.getInt("key"), b.getString("name"), b.optString("logo"),
                b.optString("category"), new FormSchema(fields));
    }

    /* ================= BILLER AND FORM ================= */

    private void onBillerSelected(Biller biller) {
        toast(getString(R.string.biller_selected_toast, biller.getName()));
        showBiller(biller);
    }

    /** Builds the biller's form and recents, or with null hides them. */
    void showBiller(Biller biller) {
        selectedBiller = biller;
        dynamicFieldsContainer.removeAllViews();
        inputs.clear();
        int visibility = biller == null ? View.GONE : View.VISIBLE;
        payBtn.setVisibility(visibility);
        recentAccountsHeaderTv.setVisibility(visibility);
        recentAccountsSpinner.setVisibility(visibility);
        if (biller == null) return;
        for (FormField field : biller.getFormSchema().getFields()) {
            View input = FormField.TYPE_SPINNER.equals(field.getType()) ? spinnerFor(field) : textInputFor(field);
            inputs.put(field.getId(), input);
        }
        loadRecentAccounts();
    }

    private View spinnerFor(FormField field) {
        TextView label = new TextView(this);
        label.setText(field.getLabel());
        dynamicFieldsContainer.addView(label);
        // Position 0 is the label as a prompt; it counts as no choice.
        List<String> entries = new ArrayList<>();
        entries.add(field.getLabel());
        entries.addAll(field.getOptions());
        Spinner spinner = new Spinner(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        dynamicFieldsContainer.addView(spinner);
        return spinner;
    }

    private View textInputFor(FormField field) {
        TextInputLayout layout = new TextInputLayout(this);
        layout.setHint(field.getLabel());
        TextInputEditText editText = new TextInputEditText(layout.getContext());
        String type = field.getType();
        if (FormField.TYPE_NUMBER.equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (FormField.TYPE_DATE.equals(type) || FormField.TYPE_DATETIME.equals(type)) {
            // Dates are picked, not typed.
            editText.setFocusable(false);
            editText.setOnClickListener(v -> pickDate(editText, FormField.TYPE_DATETIME.equals(type)));
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        layout.addView(editText);
        dynamicFieldsContainer.addView(layout);
        return layout;
    }

    /** Writes the picked date as yyyy-MM-dd, and for a date-time then the picked time as HH:mm. */
    private void pickDate(EditText target, boolean withTime) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            target.setText(date);
            if (withTime) {
                new TimePickerDialog(this, (tp, hour, minute) -> target.setText(
                        String.format(Locale.US, "%s %02d:%02d", date, hour, minute)),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The value of a field's input: the text typed or picked, or the option chosen ("" for none). */
    static String valueOf(View input) {
        if (input instanceof Spinner) {
            Spinner spinner = (Spinner) input;
            return spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : "";
        }
        EditText editText = ((TextInputLayout) input).getEditText();
        return editText == null ? "" : editText.getText().toString().trim();
    }

    private static void setValue(View input, String value) {
        if (input instanceof TextInputLayout && ((TextInputLayout) input).getEditText() != null) {
            ((TextInputLayout) input).getEditText().setText(value);
        }
    }

    /* ================= RECENT ACCOUNTS ================= */

    /** Lists the biller's recent accounts behind a prompt, or says there are none. */
    void loadRecentAccounts() {
        List<RecentAccount> accounts = billPrefs.loadRecentAccounts(selectedBiller.getKey());
        recentItems.clear();
        recentItems.add(getString(accounts.isEmpty() ? R.string.no_recent_accounts : R.string.payments_recent_account_prompt));
        recentItems.addAll(accounts);
        recentAdapter.notifyDataSetChanged();
        recentAccountsSpinner.setSelection(0);
        recentAccountsSpinner.setEnabled(!accounts.isEmpty());
    }

    /** A recent account chosen: its account and last amount fill the form. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = recentItems.get(position);
        if (!(item instanceof RecentAccount) || inputs.isEmpty()) return;
        RecentAccount account = (RecentAccount) item;
        setValue(new ArrayList<>(inputs.values()).get(ACCOUNT_FIELD), account.getUserId());
        if (inputs.containsKey(AMOUNT_FIELD)) setValue(inputs.get(AMOUNT_FIELD), account.getLastAmount());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /* ================= PAY ================= */

    /** Checks every required field, then sends the form's values. */
    private void pay() {
        if (selectedBiller == null) return;
        boolean valid = true;
        Map<String, String> values = new LinkedHashMap<>();
        for (FormField field : selectedBiller.getFormSchema().getFields()) {
            View input = inputs.get(field.getId());
            String value = valueOf(input);
            boolean missing = field.isRequired() && value.isEmpty();
            if (input instanceof TextInputLayout) {
                ((TextInputLayout) input).setError(missing ? getString(R.string.validation_required_field) : null);
            }
            if (missing) valid = false;
            values.put(field.getId(), value);
        }
        if (!valid) {
            toast(getString(R.string.bill_validation_failed));
            return;
        }
        try {
            JSONObject body = new JSONObject()
                    .put("biller_key", selectedBiller.getKey())
                    .put("fields", new JSONObject(values));
            progressBar.setVisibility(View.VISIBLE);
            payBtn.setEnabled(false);
            appHelper.securePost("bill-payment-create", body, new BillPaymentCallback(this, selectedBiller, values));
        } catch (Exception e) {
            toast("Parsing error");
        }
    }

    void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
