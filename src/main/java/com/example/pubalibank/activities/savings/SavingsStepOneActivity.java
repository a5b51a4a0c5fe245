/*
 * Entry screen of the savings flow. Each button gets a StepOneClickListener whose kind selects the
 * static handler it calls.
 */
package com.example.pubalibank.activities.savings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.example.pubalibank.R;
import com.example.pubalibank.utils.Helper;

/**
 * First savings screen: back, start a new scheme (SavingsTermsActivity) or check the schemes
 * already applied for (SavingsStatementActivity), through StepOneClickListener kinds 0, 1 and 2.
 */
public class SavingsStepOneActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_savings_step_one);
        Helper.fitSystemBars(this, findViewById(R.id.main));

        // Kinds 0, 1 and 2 must match the order in which StepOneClickListener dispatches to the
        // three handlers below.
        findViewById(R.id.backBtn).setOnClickListener(new StepOneClickListener(this, 0));
        findViewById(R.id.createSavingBtn).setOnClickListener(new StepOneClickListener(this, 1));
        findViewById(R.id.checkSavingsBtn).setOnClickListener(new StepOneClickListener(this, 2));
    }

    public static void handleBackClick(SavingsStepOneActivity activity, View view) {
        activity.finish();
    }

    public static void handleCreateSavingClick(SavingsStepOneActivity activity, View view) {
        // This screen is not finished here, so Back from the terms screen returns to it.
        activity.startActivity(new Intent(activity, SavingsTermsActivity.class));
    }

    public static void handleCheckSavingsClick(SavingsStepOneActivity activity, View view) {
        // The statement opens on top as well, leaving this screen on the back stack.
        activity.startActivity(new Intent(activity, SavingsStatementActivity.class));
    }
}
