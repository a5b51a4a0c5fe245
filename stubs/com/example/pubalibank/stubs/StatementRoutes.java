// Part of the bank API server stand-in (BankApiServer): the keys of the statement, offers and
// notifications screens. Each server keeps its own data here, in memory: the account history per
// customer, the offers, and the notifications per customer; answers are computed from it and from
// the request (the statement is filtered by the dates sent, after the password is checked). Each
// move of money (BankApiServer.move) is recorded here as the customer's newest row.
package com.example.pubalibank.stubs;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatementRoutes {

    /** dd/MM/yyyy, as the statement screen sends its dates. */
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/uuuu")
            .withResolverStyle(ResolverStyle.STRICT);
    /** How a history row's created_at is written. */
    public static final DateTimeFormatter CREATED_AT = DateTimeFormatter.ofPattern("dd/MM/uuuu HH:mm");

    /** Account history rows by customer id, newest first. */
    public final Map<Integer, List<JSONObject>> history = new ConcurrentHashMap<>();
    public final List<JSONObject> offers = new CopyOnWriteArrayList<>();
    /** Every customer's notifications; a customer gets those whose user_id is theirs. */
    public final List<JSONObject> notifications = new CopyOnWriteArrayList<>();
    private final AtomicInteger moves = new AtomicInteger(500000);

    /**
     * Weak keys let a stopped server and its data be collected; of() gives null for a server that
     * was never registered.
     */
    private static final Map<BankApiServer, StatementRoutes> STATE = Collections.synchronizedMap(new WeakHashMap<>());

    public static StatementRoutes of(BankApiServer s) { return STATE.get(s); }

    static void register(BankApiServer s) {
        StatementRoutes st = new StatementRoutes();
        st.seed(s.demo().id);
        STATE.put(s, st);

        s.route("getStatement", "/api/statement", call -> {
            // The password is checked before the dates, so a wrong password is reported even when
            // the dates are also bad.
            if (!call.customer.password.equals(call.body.optString("password")))
                return new JSONObject().put("success", false).put("password", "The password is incorrect");
            LocalDate from = day(call.body.optString("from")), to = day(call.body.optString("to"));
            if (from == null || to == null) return statementFailure("Choose both dates (dd/MM/yyyy)");
            if (from.isAfter(to)) return statementFailure("The From date is after the To date");
            JSONArray rows = new JSONArray();
            for (JSONObject row : st.history.getOrDefault(call.customer.id, Collections.emptyList())) {
                // Only the day counts and both ends are inclusive, so from 01/03/2025 to
                // 15/03/2025 keeps the rows of 03/03 and 15/03 but not the one of 28/03.
                LocalDate d = LocalDateTime.parse(row.getString("created_at"), CREATED_AT).toLocalDate();
                if (!d.isBefore(from) && !d.isAfter(to)) rows.put(row);
            }
            if (rows.length() == 0)
                return statementFailure("No transactions from " + from.format(DAY) + " to " + to.format(DAY));
            return BankApiServer.ok().put("data", rows);
        });
        s.route("getOffers", "/api/offers", call -> BankApiServer.ok().put("data", new JSONArray(st.offers)));
        s.route("getNotifications", "/api/notifications", call -> {
            JSONArray data = new JSONArray();
            for (JSONObject n : st.notifications)
                if (n.getInt("user_id") == call.customer.id) data.put(n);
            return BankApiServer.ok().put("data", data);
        });
    }

    private static LocalDate day(String text) {
        try { return LocalDate.parse(text.trim(), DAY); } catch (Exception e) { return null; }
    }

    private static JSONObject statementFailure(String message) throws Exception {
        return new JSONObject().put("success", false).put("data", new JSONObject().put("statement", message));
    }

    private void seed(int customerId) {
        try {
            List<JSONObject> h = new CopyOnWriteArrayList<>();
            h.add(row("28/03/2025 08:45", "Savings", 1000, "Completed", "Scheme", "Monthly DPS"));
            h.add(row("15/03/2025 13:20", "Recharge", 100, "Failed", "Operator", "Grameenphone"));
            h.add(row("03/03/2025 11:00", "Loan", 20000, "Approved", "Loan", "Quick Cash"));
            h.add(row("20/02/2025 16:30", "Bill Payment", 850, "Completed", "Biller", "DESCO"));
            h.add(row("02/02/2025 09:05", "Fund Transfer", 2500, "Pending", "To Account", "1101000067890"));
            h.add(row("18/01/2025 14:40", "Withdraw", 1200, "Completed", "Channel", "ATM"));
            h.add(row("05/01/2025 10:15", "Deposit", 5000, "Completed", "Channel", "Branch"));
            history.put(customerId, h);

            offers.add(new JSONObject().put("id", 1).put("title", "Internet Bonanza")
                    .put("description", "30 GB internet for 30 days at a special price").put("image_url", "")
                    .put("tag", "Internet").put("validity", "2099-12-31T00:00:00.000000Z")
                    .put("package", new JSONObject().put("name", "30 GB Internet").put("buying_price", 480)
                            .put("selling_price", 500).put("discount_price", 450).put("operator", "Grameenphone")
                            .put("package", "30GB").put("validity", "30 Days")));
            offers.add(new JSONObject().put("id", 2).put("title", "Cashback on bills")
                    .put("description", "5% cashback on electricity bills paid in the app").put("image_url", "")
                    .put("tag", "Cashback").put("validity", JSONObject.NULL));

            notifications.add(note(1, customerId, "SECURITY", "New sign-in", "Your account was signed in on a new device", false, "2025-03-28T08:45:00.000000Z"));
            notifications.add(note(2, customerId, "message", "Statement ready", "Your March statement is ready", true, "2025-03-27T10:00:00Z"));
            notifications.add(note(3, customerId, "PROMOTION", "Internet Bonanza", "30 GB for 450 taka", false, "1742900000000"));
            notifications.add(note(4, customerId, "MESSAGE", "Transfer received", "2,500 taka from 1101000067890", false, "2025-03-20 09:30:00"));
            notifications.add(note(5, customerId + 1, "MESSAGE", "Someone else's", "Not for this customer", false, "2025-03-20 09:30:00"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a completed move, dated now, as the customer's newest row; returns its transaction id. */
    String record(int customerId, String type, double amount, JSONObject detail) throws org.json.JSONException {
        // Ids count up from TXN500001 for each server, so they never repeat; seeded rows instead
        // take TXN plus the digits of their date, for example TXN280320250845.
        String id = "TXN" + moves.incrementAndGet();
        history.computeIfAbsent(customerId, k -> new CopyOnWriteArrayList<>())
                .add(0, row(LocalDateTime.now().format(CREATED_AT), type, amount, "Completed", id, detail));
        return id;
    }

    private static JSONObject row(String createdAt, String type, double amount, String status,
                                  String key, String value) throws Exception {
        return row(createdAt, type, amount, status, "TXN" + createdAt.replaceAll("\\D", ""), new JSONObject().put(key, value));
    }

    private static JSONObject row(String createdAt, String type, double amount, String status, String id,
                                  JSONObject detail) throws org.json.JSONException {
        return new JSONObject().put("history_type", type).put("status", status).put("created_at", createdAt)
                .put("amount", String.format(Locale.US, "%,.2f", amount))
                .put("details", detail.put("Transaction ID", id).put("Note", JSONObject.NULL));
    }

    private static JSONObject note(int id, int userId, String type, String title, String body, boolean read,
                                   String sentAt) throws Exception {
        return new JSONObject().put("id", id).put("user_id", userId).put("type", type).put("title", title)
                .put("body", body).put("is_read", read).put("sent_at", sentAt).put("fcm_sent", true);
    }
}
