/*
 * Feeds a ViewPager2 with four pages, one fragment per mobile operator, and exposes a matching tab
 * title and icon for each position. The two arrays and the switch in createFragment share one
 * position index, so all three must keep the same order (Robi, Grameen, Banglalink, Airtel) or
 * tabs will label the wrong page.
 */
package com.example.pubalibank.pager_adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.activities.drive.fragments.Airtel;
import com.example.pubalibank.activities.drive.fragments.Banglalink;
import com.example.pubalibank.activities.drive.fragments.Grameenphone;
import com.example.pubalibank.activities.drive.fragments.Robi;

public class DrivePagerAdapter extends FragmentStateAdapter {

    /**
     * Indexed by page position; a position outside 0–3 throws ArrayIndexOutOfBoundsException.
     */
    private final String[] tabsName = {
            "Robi",
            "Grameen",
            "Banglalink",
            "Airtel"
    };

    private final int[] tabIcons = {
            AppResources.drawable.robi,
            AppResources.drawable.grameenphone,
            AppResources.drawable.banglalink,
            AppResources.drawable.airtel
    };


    public DrivePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Position 0, and any value not listed, falls to the default branch and yields the Robi
        // page.
        switch (position) {
            case 1:
                return new Grameenphone();
            case 2:
                return new Banglalink();
            case 3:
                return new Airtel();
            default:
                return new  Robi();
        }
    }

    @Override
    public int getItemCount() {
        // Must equal the length of both arrays above, or getTabTitle and getTabIcon will fail for
        // a missing index.
        return 4;
    }

    public String getTabTitle(int position) {
        return tabsName[position];
    }

    public int getTabIcon(int position) {
        return tabIcons[position];
    }
}
