package com.example.pubalibank.activities.group;

import android.view.View;

/**
 * Click listener for GroupActivity. Index 0 runs the first handler, and any other value, negatives
 * included, runs the second.
 */
public final class GroupClickListener implements View.OnClickListener {

    public final int index;

    public final GroupActivity target;

    public GroupClickListener(GroupActivity groupActivity, int i) {
        this.index = i;
        this.target = groupActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                GroupActivity.onFirstClick(this.target, view);
                return;
            default:
                GroupActivity.onSecondClick(this.target, view);
                return;
        }
    }
}
