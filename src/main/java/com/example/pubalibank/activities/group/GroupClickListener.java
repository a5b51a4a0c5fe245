package com.example.pubalibank.activities.group;

import android.view.View;

/**
 * Click listener for GroupActivity. Index 0 runs onBackClick, and any other value, negatives
 * included, runs onSendClick.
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
                GroupActivity.onBackClick(this.target, view);
                return;
            default:
                GroupActivity.onSendClick(this.target, view);
                return;
        }
    }
}
