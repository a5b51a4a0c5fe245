/*
 * Both fields are final and set only in the constructor, so each listener stays bound to one
 * handler and one activity. The clicked view is passed unchanged to a static handler, which
 * receives the activity as its first argument.
 */
package com.example.pubalibank.activities.live;

import android.view.View;

/**
 * Click listener for LiveChatActivity. Index 0 runs onBackClick, and every other index,
 * negatives included, runs onSendClick.
 */
public final class LiveChatClickListener implements View.OnClickListener {

    public final int index;

    public final LiveChatActivity target;

    public LiveChatClickListener(LiveChatActivity liveChatActivity, int i) {
        this.index = i;
        this.target = liveChatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                LiveChatActivity.onBackClick(this.target, view);
                return;
            default:
                LiveChatActivity.onSendClick(this.target, view);
                return;
        }
    }
}
