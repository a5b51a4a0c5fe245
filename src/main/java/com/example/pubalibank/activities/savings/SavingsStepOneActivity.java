package com.example.pubalibank.activities.savings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.pubalibank.R;

/**
 * First savings screen: back, start a new scheme (SavingsTermsActivity) or check the schemes
 * already applied for (SavingsStatementActivity), through StepOneClickListener kinds 0, 1 and 2.
 */
public class SavingsStepOneActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_savings_step_one);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), SavingsStepOneActivity::applySystemBarInsets);

        findViewById(R.id.backBtn).setOnClickListener(new StepOneClickListener(this, 0));
        findViewById(R.id.createSavingBtn).setOnClickListener(new StepOneClickListener(this, 1));
        findViewById(R.id.checkSavingsBtn).setOnClickListener(new StepOneClickListener(this, 2));
    }

    public static void handleFirstClick(SavingsStepOneActivity activity, View view) {
        activity.finish();
    }

    public static void handleSecondClick(SavingsStepOneActivity activity, View view) {
        activity.startActivity(new Intent(activity, SavingsTermsActivity.class));
    }

    public static void handleThirdClick(SavingsStepOneActivity activity, View view) {
        activity.startActivity(new Intent(activity, SavingsStatementActivity.class));
    }

    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
