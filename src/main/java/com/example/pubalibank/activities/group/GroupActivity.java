/*
 * Reuses ChatActivity's loading, sending and list display for the group conversation, supplying
 * only its layouts, input id and request keys. The back and send buttons are wired after
 * super.onCreate has set the content view, which findViewById needs.
 */
package com.example.pubalibank.activities.group;

import android.os.Bundle;
import android.view.View;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.activities.live.ChatActivity;

/** The group conversation ("getGroupChat", "group-chat-send"). */
public class GroupActivity extends ChatActivity {

    public GroupActivity() {
        // The arguments follow the constructor's order: screen layout, input, sent-message row,
        // received-message row, load key, send key.
        super(AppResources.layout.activity_group, AppResources.id.sendEt, AppResources.layout.item_group_chat_sender,
                AppResources.layout.item_group_chat_receiver, "getGroupChat", "group-chat-send");
    }

    /** Index 0 of GroupClickListener: the back button. */
    public static void onBackClick(GroupActivity activity, View view) {
        activity.finish();
    }

    /** Any other value: the send button. */
    public static void onSendClick(GroupActivity activity, View view) {
        activity.send();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(AppResources.id.backBtn).setOnClickListener(new GroupClickListener(this, 0));
        findViewById(AppResources.id.sendBtn).setOnClickListener(new GroupClickListener(this, 1));
    }
}
