// Part of the bank API server stand-in (BankApiServer): the support and group conversations,
// kept in memory. Each send stores the message and answers the conversation so far.
package com.example.pubalibank.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChatRoutes {
    private ChatRoutes() { }

    /** One stored message: who sent it, its text and time. */
    private static final class Message {
        final int senderId;
        final String sender, text, time;
        Message(BankApiServer.Customer c, String text) {
            senderId = c.id;
            sender = c.name;
            this.text = text;
            time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        }
    }

    static void register(BankApiServer s) {
        Map<Integer, List<Message>> support = new ConcurrentHashMap<>();
        List<Message> group = new ArrayList<>();
        s.route("getLiveChat", "/api/chat/live", call -> answer(call, support.computeIfAbsent(call.customer.id, k -> new ArrayList<>())));
        s.route("live-chat-send", "/api/chat/live/send", call -> send(call, support.computeIfAbsent(call.customer.id, k -> new ArrayList<>())));
        s.route("getGroupChat", "/api/chat/group", call -> answer(call, group));
        s.route("group-chat-send", "/api/chat/group/send", call -> send(call, group));
    }

    private static JSONObject send(BankApiServer.Call call, List<Message> conversation) throws Exception {
        String text = call.body == null ? "" : call.body.optString("message").trim();
        if (text.isEmpty()) throw new BankApiServer.Refusal(422, "Message is required");
        synchronized (conversation) {
            conversation.add(new Message(call.customer, text));
        }
        return answer(call, conversation);
    }

    private static JSONObject answer(BankApiServer.Call call, List<Message> conversation) throws Exception {
        JSONArray data = new JSONArray();
        synchronized (conversation) {
            for (Message m : conversation)
                data.put(new JSONObject().put("sender", m.sender).put("message", m.text).put("time", m.time)
                        .put("mine", m.senderId == call.customer.id));
        }
        return BankApiServer.ok().put("data", data);
    }
}
