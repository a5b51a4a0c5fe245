/*
 * Holds the conversation flow shared by subclasses, which fix their resources through the
 * constructor. onCreate builds the list and requests the conversation. The answer to that request
 * and the answer to a successful send both go through onSuccess, which replaces the whole list
 * with the server's copy. Failures from either request end in onError's toast.
 */
package com.example.pubalibank.activities.live;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.adapters.ChatAdapter;
import com.example.pubalibank.utils.AppRequestHelper;
import com.example.pubalibank.utils.Helper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A conversation screen: the load key answers the conversation, and a typed message is sent with
 * the send key, whose answer is the conversation so far. LiveChatActivity and GroupActivity each
 * give their layouts, input and keys.
 */
public abstract class ChatActivity extends AppCompatActivity implements AppRequestHelper.SecureRequestCallback {

    /**
     * Set once by the subclass constructor and read in onCreate.
     */
    private final int layout, inputId, senderLayout, receiverLayout;
    private final String loadKey, sendKey;
    /**
     * The adapter holds this same list, so onSuccess refills it in place and notifies the adapter
     * rather than building a new one.
     */
    private final List<JSONObject> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private RecyclerView chatRecyclerView;
    private EditText input;
    private AppRequestHelper appHelper;

    /**
     * Subclasses call this from their no-argument constructor, which is the one Android uses to
     * create activities.
     */
    protected ChatActivity(int layout, int inputId, int senderLayout, int receiverLayout, String loadKey, String sendKey) {
        this.layout = layout;
        this.inputId = inputId;
        this.senderLayout = senderLayout;
        this.receiverLayout = receiverLayout;
        this.loadKey = loadKey;
        this.sendKey = sendKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(layout);
        Helper.fitSystemBars(this, findViewById(AppResources.id.main));

        appHelper = new AppRequestHelper(this);
        input = findViewById(inputId);
        chatRecyclerView = findViewById(AppResources.id.chatRecyclerView);
        adapter = new ChatAdapter(messages, senderLayout, receiverLayout);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(adapter);

        // The activity is the callback here, so the first answer lands in onSuccess just like each
        // later send's answer.
        appHelper.secureGet(loadKey, this);
    }

    /** Sends the typed message; an empty one is not sent, and the text stays until the server accepts it. */
    protected void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, AppResources.string.toast_empty_message, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject().put("message", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        appHelper.securePost(sendKey, body, new AppRequestHelper.SecureRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Clearing waits for success, so a failed send leaves the text in place to resend.
                input.setText("");
                ChatActivity.this.onSuccess(response);
            }

            @Override
            public void onError(String errorMsg, int statusCode, String rawBody) {
                ChatActivity.this.onError(errorMsg, statusCode, rawBody);
            }
        });
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // An answer without a "data" array leaves the shown messages as they were.
        if (data == null) return;
        messages.clear();
        // The list is replaced, not appended to. For example, three entries in "data" show exactly
        // three rows, whatever was shown before.
        for (int i = 0; i < data.length(); i++) messages.add(data.optJSONObject(i));
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, which is last in the array. The scroll is skipped when
        // the list is empty, because position -1 is invalid.
        if (!messages.isEmpty()) chatRecyclerView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onError(String errorMsg, int statusCode, String rawBody) {
        // Falls back to the snackbar_error string when the body carries no message of its own.
        Toast.makeText(this, Helper.errorMessage(rawBody, getString(AppResources.string.snackbar_error)), Toast.LENGTH_SHORT).show();
    }
}
