// Part of the bank API server stand-in (BankApiServer): the savings keys. It holds the
// saving institutions with their profit rates and the customers' savings applications in memory.
// An application is created "pending" by savings-create; the bank's decision (approved from a
// start date, matured or cancelled with the bank's reason) is decide(), as the bank's staff would
// make it; the demo customer starts with one scheme of each, decided so. The tabs, their counts and
// the installments are computed from these applications.
package com.example.pubalibank.stubs;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SavingsRoutes {

    public static final class Institution {
        public final int id;
        public final String name, profit;
        Institution(int id, String name, String profit) { this.id = id; this.name = name; this.profit = profit; }
    }

    public static final class Application {
        public int id, customerId, months, paid;
        public Institution bank;
        public String reason, duration, dpsType, status = "pending", cancelReason;
        public double deposit;
        public LocalDate applied = LocalDate.now(), start;
    }

    private static final Map<BankApiServer, SavingsRoutes> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final List<Integer> MONTHS = Arrays.asList(6, 12, 24, 36, 48);

    public final List<Institution> institutions = new ArrayList<>(Arrays.asList(
            new Institution(1, "Sonali Savings DPS", "8"),
            new Institution(2, "Pubali Islami Savings", "7.5"),
            new Institution(3, "Pubali Millionaire Scheme", "9")));
    public final List<Application> applications = new ArrayList<>();
    private final BankApiServer server;

    private SavingsRoutes(BankApiServer server) { this.server = server; }

    public static SavingsRoutes of(BankApiServer s) { return STATES.get(s); }

    static void register(BankApiServer s) {
        SavingsRoutes st = new SavingsRoutes(s);
        STATES.put(s, st);
        st.seed(s.demo());
        s.route("getUserBalance", "/api/account/balance", call -> BankApiServer.ok().put("data", new JSONObject()
                .put("balance", String.format(Locale.US, "%,.2f", call.customer.balance))
                .put("currency", call.customer.currency)));
        s.route("getSavingsInstitution", "/api/savings/institutions", call -> {
            JSONArray data = new JSONArray();
            for (Institution i : st.institutions)
                data.put(new JSONObject().put("id", i.id).put("name", i.name).put("logo", "").put("profit", i.profit));
            return BankApiServer.ok().put("data", data);
        });
        s.route("savings-create", "/api/savings/applications", call -> st.create(call));
        s.route("getSavingOverView", "/api/savings/overview", call -> BankApiServer.ok().put("data", new JSONObject()
                .put("pendingSavings", st.mine(call, "pending", "approved").size())
                .put("maturedSavings", st.mine(call, "matured").size())
                .put("cancelledSavings", st.mine(call, "cancelled").size())));
        s.route("getRunning", "/api/savings/running", call -> st.rows(st.mine(call, "pending", "approved"), false));
        s.route("getMatured", "/api/savings/matured", call -> st.rows(st.mine(call, "matured"), false));
        s.route("getCancelled", "/api/savings/cancelled", call -> st.rows(st.mine(call, "cancelled"), true));
        s.route("getSavingsInstallments", "/api/savings/installments", call -> st.installments(call));
    }

    private synchronized JSONObject create(BankApiServer.Call call) throws Exception {
        JSONObject b = call.body;
        Application a = new Application();
        for (Institution i : institutions) if (i.id == b.optInt("bank_id")) a.bank = i;
        if (a.bank == null) throw new BankApiServer.Refusal(422, "Unknown savings institution");
        a.reason = b.optString("reason").trim();
        if (a.reason.isEmpty()) throw new BankApiServer.Refusal(422, "Please select savings reason");
        a.duration = b.optString("duration").trim();
        a.months = a.duration.matches("\\d+ Months") ? Integer.parseInt(a.duration.split(" ")[0]) : 0;
        if (!MONTHS.contains(a.months)) throw new BankApiServer.Refusal(422, "Please select savings duration");
        a.dpsType = b.optString("dps_type").trim();
        if (!a.dpsType.equals("Weekly") && !(a.dpsType.equals("Monthly") && a.months >= 24))
            throw new BankApiServer.Refusal(422, a.months < 24 ? "6 and 12 month schemes take weekly deposits only" : "Please select DPS Type");
        try {
            a.deposit = Double.parseDouble(b.optString("deposit").replace(",", ""));
        } catch (NumberFormatException e) {
            a.deposit = 0;
        }
        if (a.deposit <= 0) throw new BankApiServer.Refusal(422, "Invalid amount");
        if (a.deposit > call.customer.balance) throw new BankApiServer.Refusal(422, "Insufficient balance to make deposit");
        a.customerId = call.customer.id;
        a.id = applications.size() + 1;
        applications.add(a);
        return BankApiServer.ok().put("message", "Savings application submitted. You will be notified once it is approved.")
                .put("data", new JSONObject().put("id", a.id).put("status", a.status));
    }

    /**
     * The demo customer's schemes: one running since three months ago, two installments paid, the
     * third late and the rest due; one matured and one cancelled.
     */
    private void seed(BankApiServer.Customer demo) {
        LocalDate now = LocalDate.now();
        Application running = seeded(demo, 0, "Achieving Goals", 24, "Monthly", 1000, now.minusMonths(3));
        decide(running.id, "approved", now.minusMonths(3), null);
        running.paid = 2;
        decide(seeded(demo, 1, "Peace of Mind", 12, "Weekly", 500, now.minusMonths(13)).id, "matured", null, null);
        decide(seeded(demo, 2, "Financial Security", 6, "Weekly", 250, now.minusMonths(1)).id, "cancelled", null,
                "The deposit account linked to this scheme was closed");
    }

    private Application seeded(BankApiServer.Customer c, int institution, String reason, int months, String dpsType,
                               double deposit, LocalDate applied) {
        Application a = new Application();
        a.id = applications.size() + 1;
        a.customerId = c.id;
        a.bank = institutions.get(institution);
        a.reason = reason;
        a.months = months;
        a.duration = months + " Months";
        a.dpsType = dpsType;
        a.deposit = deposit;
        a.applied = applied;
        applications.add(a);
        return a;
    }

    /**
     * The bank's decision on a pending or approved application. Approval starts the scheme on
     * start, and its first installment is paid then from the customer's balance; a cancellation
     * gives the bank's reason.
     */
    public synchronized void decide(int id, String status, LocalDate start, String cancelReason) {
        Application a = applications.get(id - 1);
        if (status.equals("approved")) {
            BankApiServer.Customer c = null;
            for (BankApiServer.Customer x : server.customers.values()) if (x.id == a.customerId) c = x;
            if (!a.status.equals("pending") || c == null || c.balance < a.deposit)
                throw new IllegalStateException("application " + id + " cannot be approved");
            try {
                server.move(c, "Savings Installment", a.deposit, true, new JSONObject().put("Scheme", a.bank.name));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            a.start = start;
            a.paid = 1;
        }
        a.status = status;
        a.cancelReason = cancelReason;
    }

    private synchronized List<Application> mine(BankApiServer.Call call, String... statuses) {
        List<Application> out = new ArrayList<>();
        for (Application a : applications)
            if (a.customerId == call.customer.id && Arrays.asList(statuses).contains(a.status)) out.add(a);
        return out;
    }

    private JSONObject rows(List<Application> list, boolean cancelled) throws Exception {
        JSONArray data = new JSONArray();
        for (Application a : list) {
            JSONObject o = new JSONObject().put("id", a.id).put("logo", "").put("status", a.status);
            if (cancelled) o.put("reason", a.cancelReason);
            else o.put("application_date", a.applied.format(DATE)).put("bank_name", a.bank.name)
                    .put("per_installment", String.format(Locale.US, "%,.2f", a.deposit))
                    .put("savings_term", a.duration).put("savings_type", a.dpsType)
                    .put("mature_date", (a.start != null ? a.start : a.applied).plusMonths(a.months).format(DATE));
            data.put(o);
        }
        return BankApiServer.ok().put("data", data);
    }

    /** Weekly schemes take one installment a week of the term, monthly ones one a month. */
    private synchronized JSONObject installments(BankApiServer.Call call) throws Exception {
        String id = call.query.get("application_id");
        Application a = null;
        for (Application x : applications)
            if (String.valueOf(x.id).equals(id) && x.customerId == call.customer.id) a = x;
        if (a == null) throw new BankApiServer.Refusal(404, "Savings application not found");
        if (a.start == null || a.status.equals("cancelled"))
            throw new BankApiServer.Refusal(422, "No installments: the application is " + a.status);
        boolean weekly = a.dpsType.equals("Weekly");
        long n = weekly ? ChronoUnit.WEEKS.between(a.start, a.start.plusMonths(a.months)) : a.months;
        JSONArray data = new JSONArray();
        for (int i = 0; i < n; i++) {
            LocalDate due = weekly ? a.start.plusWeeks(i) : a.start.plusMonths(i);
            String status = i < a.paid ? "paid" : due.isBefore(LocalDate.now()) ? "late" : "unpaid";
            data.put(new JSONObject().put("id", a.id * 1000 + i + 1).put("installment_id", String.valueOf(i + 1))
                    .put("due_date", due.format(DATE)).put("next_pay", (int) a.deposit).put("status", status));
        }
        return BankApiServer.ok().put("data", data);
    }
}
