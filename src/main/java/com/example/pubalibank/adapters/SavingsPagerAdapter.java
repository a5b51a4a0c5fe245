/*
 * Supplies the three pages of a ViewPager2 on the savings statement. FragmentStateAdapter calls
 * createFragment whenever a page must be made, and getItemCount caps the positions at 0 to 2.
 */
package com.example.pubalibank.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.pubalibank.fragments.savingsStatement.CancelledFragment;
import com.example.pubalibank.fragments.savingsStatement.MaturedFragment;
import com.example.pubalibank.fragments.savingsStatement.RunningFragment;

/**
 * The savings statement's three pages, in the order of its tab titles: Running, Matured,
 * Cancelled.
 */
public class SavingsPagerAdapter extends FragmentStateAdapter {

    public SavingsPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Every position other than 0 and 1 yields CancelledFragment; with a count of 3 only
        // position 2 gets there.
        switch (position) {
            case 0:
                return new RunningFragment();
            case 1:
                return new MaturedFragment();
            default:
                return new CancelledFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must match the switch above and the number of tab titles, or tabs and pages fall out of
        // step.
        return 3;
    }
}
