package com.example.pubalibank.activities.drive;

import A4.d_2;

import F4.l_2;

import G.c_2;

import O.D0_2;
import O.E0_2;
import O.F0_2;
import O.H0_2;
import O.M_2;
import O.Z_2;

import O2.i;

import T1.f_2;

import Z1.a_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.r_2;
import androidx.viewpager2.widget.ViewPager2;

import com.example.pubalibank.R;
import com.example.pubalibank.pager_adapter.DrivePagerAdapter;
import com.google.android.material.tabs.TabLayout;

import g.j_2;

import java.util.WeakHashMap;

public class Drive extends j_2 {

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
        r_2.a(this);
        setContentView(R.layout.activity_drive);

        Window
        window = getWindow();
        View
        root = window.getDecorView();

        f_2
                decorHelper = new f_2(root);

        l_2
                controller;

        // The controller type is chosen by SDK level: R (API 30) and up, O up to R, and anything
        // older each get their own type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            H0_2 latestController = new H0_2(window.getInsetsController(), decorHelper);
            controller = latestController;
            latestController.c = window;
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                controller = new F0_2(window, decorHelper);
            }

            else
            {
                controller = new E0_2(window, decorHelper);
            }
        }


        controller.F(false);



        View
        main = (View) findViewById(R.id.main);

        WeakHashMap viewMap = Z_2.a;

        M_2.u(main, Drive::applyInsetPadding);// Insets padding for better ui in edge-to-edge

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
    private static D0_2 applyInsetPadding(View v, D0_2 insets)
    {

        c_2
                bars = insets.a.f(7);// retrieves the area(s) obscured by system bars (type mask 7), such as the status bar and navigation bar.
        v.setPadding(
                bars.a,// left padding
                bars.b,// top padding
                bars.c, // right padding
                bars.d// bottom padding
        );// set padding for every side to avoid system insets area.

        return insets;

    }// Retrieve system bars area to avoid it.

    private void initViews() {

        tabLayout = (TabLayout) findViewById(
                R.id.tabLayout
        );// Init tab layout

        viewPager = (ViewPager2) findViewById(
                R.id.viewPager
        );// Init view pager

        backBtn = (ImageView) findViewById(R.id.backBtn);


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
        new d_2(tabLayout, viewPager,
                this::bindTab
        ).b();// Pair Tab layout and view pager for auto behavior.

    } // Set tab items

    /**
     * Called once per tab position. Title and icon both come from the adapter at that position, so
     * the adapter must supply both for every page.
     */
    private void bindTab(i tab, int position) {
        tab.a(adapter.getTabTitle(position));

        int iconRes = adapter.getTabIcon(position);
        // A tab without a parent layout throws IllegalArgumentException before its icon is set.
        View view= tab.f; if ( null== view) {throw new IllegalArgumentException("Tab not attached to a TabLayout");} tab.a= a_2.t(view.getContext(),iconRes); TabLayout layout
                = tab.f;

        // Refresh the tab views when the layout's mode or gravity requires it.
        if (layout.F == 1 || layout.I == 2)
        {
            layout.p(true);
        }

        tab.b();

    } // Bind a tab by icon and title.

} // Show all tabs on screen
