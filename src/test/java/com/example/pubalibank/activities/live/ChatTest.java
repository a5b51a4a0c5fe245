/*
 * Tests that a chat message is checked on screen, sent to the server, and still there when the
 * chat is opened fresh. open starts a chat activity and waits until its list holds the expected
 * count. sendAndReload runs the same steps on any ChatActivity subclass. It takes the input field
 * id and the row layout expected for the sender, so one method covers both the live chat and the
 * group chat.
 */
package com.example.pubalibank.activities.live;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pubalibank.AppResources;
import com.example.pubalibank.activities.group.GroupActivity;
import com.example.pubalibank.utils.ServerSessionBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends ServerSessionBase {

    /**
     * Made visible so the views are attached and can be laid out. The wait on the item count means
     * the messages have loaded before any row is read.
     */
    private static RecyclerView open(Class<? extends ChatActivity> screen, int expected) throws Exception {
        ChatActivity activity = Robolectric.buildActivity(screen).setup().visible().get();
        RecyclerView list = activity.findViewById(AppResources.id.chatRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == expected);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position) {
        // Uses the child index as the position. This matches only while the list is not scrolled,
        // which holds here because there is a single message.
        return ((TextView) list.getChildAt(position).findViewById(AppResources.id.tvMessage)).getText().toString();
    }

    private static void sendAndReload(Class<? extends ChatActivity> screen, int inputId, int senderLayout, String message) throws Exception {
        RecyclerView list = open(screen, 0);
        // The list was inflated from the activity, so its context is that activity and the cast
        // returns the screen just opened.
        ChatActivity activity = (ChatActivity) list.getContext();
        EditText input = activity.findViewById(inputId);
        // An empty message is stopped on the screen; the server would refuse it with another text.
        input.setText("   ");
        activity.findViewById(AppResources.id.sendBtn).performClick();
        assertEquals(activity.getString(AppResources.string.toast_empty_message), ShadowToast.getTextOfLatestToast());
        input.setText(message);
        activity.findViewById(AppResources.id.sendBtn).performClick();
        // Right after the click the text is still in the field. It is cleared only once the
        // message appears in the list, as the next two lines check.
        assertEquals("kept until the server accepts it", message, input.getText().toString());
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("", input.getText().toString());

        // A second, new activity has to load the conversation itself, so a count of one shows the
        // message was stored on the server.
        RecyclerView reloaded = open(screen, 1);
        assertEquals(message, text(reloaded, 0));
        // The adapter's view type is the row layout resource, so the sent message must use the
        // sender layout.
        assertEquals(senderLayout, reloaded.getAdapter().getItemViewType(0));
    }

    @Test
    public void liveChatMessageStaysInTheConversation() throws Exception {
        sendAndReload(LiveChatActivity.class, AppResources.id.chatEt, AppResources.layout.item_chat_sender, "My card is blocked");
    }

    @Test
    public void groupMessageStaysInTheConversation() throws Exception {
        sendAndReload(GroupActivity.class, AppResources.id.sendEt, AppResources.layout.item_group_chat_sender, "Hello everyone");
    }
}
