package com.example.pubalibank.activities.drive;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.example.pubalibank.R;
import com.example.pubalibank.pager_adapter.DrivePagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class Drive extends AppCompatActivity {

    private ImageView
    backBtn;

    private TabLayout
            tabLayout;

    private ViewPager2
            viewPager;

    private DrivePagerAdapter
    adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the layout is shown, so screenshots are blocked and the
        // recent-apps preview stays blank from the first frame.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_drive);

        Window
        window = getWindow();
        View
        root = window.getDecorView();

        WindowCompat.getInsetsController(window, root).setAppearanceLightStatusBars(false);



        View
        main = findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(main, Drive::applyInsetPadding);// Insets padding for better ui in edge-to-edge

        // initViews runs after setContentView because its findViewById calls need the inflated
        // layout.
        initViews();
    } // load when create

    private void closeScreen(View view)
    {
        finish();// Close current screen to return previous screen
    } // Return previous screen.

    /**
     * setPadding replaces the padding instead of adding to it, so repeated insets dispatches, for
     * example after rotation, never accumulate.
     */
    private static WindowInsetsCompat applyInsetPadding(View v, WindowInsetsCompat insets)
    {

        Insets
                bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());// retrieves the area(s) obscured by system bars, such as the status bar and navigation bar.
        v.setPadding(
                bars.left,// left padding
                bars.top,// top padding
                bars.right, // right padding
                bars.bottom// bottom padding
        );// set padding for every side to avoid system insets area.

        return insets;

    }// Retrieve system bars area to avoid it.

    private void initViews() {

        tabLayout = findViewById(
                R.id.tabLayout
        );// Init tab layout

        viewPager = findViewById(
                R.id.viewPager
        );// Init view pager

        backBtn = findViewById(R.id.backBtn);


        backBtn.setOnClickListener(
                this::closeScreen
        );// Return previous screen

        setTabs();


    } // Ini all

    private void setTabs() {
        adapter = new DrivePagerAdapter(
                this
        );// Init drive pager adapter to display various fragments under drive.

        viewPager.setAdapter(adapter);// Set adapter to view pager.

        // adapter is assigned before this pairing, so bindTab, which reads the field, never sees
        // null.
        new TabLayoutMediator(tabLayout, viewPager,
                this::bindTab
        ).attach();// Pair Tab layout and view pager for auto behavior.

    } // Set tab items

    /**
     * Called once per tab position. Title and icon both come from the adapter at that position, so
     * the adapter must supply both for every page.
     */
    private void bindTab(TabLayout.Tab tab, int position) {
        tab.setText(adapter.getTabTitle(position));

        int iconRes = adapter.getTabIcon(position);
        // A tab without a parent layout throws IllegalArgumentException before its icon is set.
        tab.setIcon(iconRes);

    } // Bind a tab by icon and title.

} // Show all tabs on screen
