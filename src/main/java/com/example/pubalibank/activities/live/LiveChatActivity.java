/*
 * Supplies ChatActivity with the support-chat layouts, its input field and its request keys. The
 * back and send buttons are wired through LiveChatClickListener once super.onCreate has set the
 * content view.
 */
package com.example.pubalibank.activities.live;

import android.os.Bundle;
import android.view.View;

import com.example.pubalibank.AppResources;

/** The conversation with support ("getLiveChat", "live-chat-send"). */
public class LiveChatActivity extends ChatActivity {

    public LiveChatActivity() {
        // Its input id is chatEt, where the group screen uses sendEt. The row layouts are the
        // plain chat ones.
        super(AppResources.layout.activity_live_chat, AppResources.id.chatEt, AppResources.layout.item_chat_sender,
                AppResources.layout.item_chat_receiver, "getLiveChat", "live-chat-send");
    }

    /** Index 0 of LiveChatClickListener: the back button. */
    public static void onBackClick(LiveChatActivity activity, View view) {
        activity.finish();
    }

    /** Any other index: the send button. */
    public static void onSendClick(LiveChatActivity activity, View view) {
        activity.send();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(AppResources.id.backBtn).setOnClickListener(new LiveChatClickListener(this, 0));
        findViewById(AppResources.id.sendBtn).setOnClickListener(new LiveChatClickListener(this, 1));
    }
}
