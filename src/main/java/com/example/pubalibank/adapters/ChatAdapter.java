/*
 * Binds a list of JSON messages to chat rows. getItemViewType returns the layout resource id
 * itself: the sender layout when "mine" is true, otherwise the receiver layout. onCreateViewHolder
 * inflates that id directly, so each view type is a layout. The holder finds the message, time and
 * name views once, and binding fills them from the message's fields.
 */
package com.example.pubalibank.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows a conversation: messages the user sent ("mine") on the sender layout, the others on the
 * receiver layout. Each screen passes its own pair of layouts.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Held as given and indexed by position, so the adapter must be notified after messages are
     * added.
     */
    private final List<JSONObject> messages;
    private final int senderLayout;
    private final int receiverLayout;

    public ChatAdapter(List<JSONObject> messages, int senderLayout, int receiverLayout) {
        this.messages = messages;
        this.senderLayout = senderLayout;
        this.receiverLayout = receiverLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing or non-boolean "mine" reads as false, so such messages use the receiver
        // layout.
        return messages.get(position).optBoolean("mine") ? senderLayout : receiverLayout;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Works only because view types are layout resource ids; any other view type would fail to
        // inflate.
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        JSONObject message = messages.get(position);
        // Missing "message" or "time" fields show as empty text.
        holder.messageText.setText(message.optString("message"));
        holder.timeText.setText(message.optString("time"));
        // Group layouts name the sender; the support chat's layouts have no such view.
        if (holder.nameText != null) holder.nameText.setText(message.optString("sender"));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        final TextView messageText;
        final TextView timeText;
        final TextView nameText;

        ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(AppResources.id.tvMessage);
            timeText = itemView.findViewById(AppResources.id.timeText);
            // Null when the inflated layout has no nameTv. messageText and timeText are used
            // without a check, so every layout passed in must contain them.
            nameText = itemView.findViewById(AppResources.id.nameTv);
        }
    }
}
