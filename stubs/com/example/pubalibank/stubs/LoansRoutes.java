// Part of the bank API server stand-in (see BankApiServer): the loan and customer-ledger keys.
// Loans: the offers, the signed-in user's loans, applying (a new loan within the offer's bounds,
// credited to the account) and repaying (debited from the account, lowering what is due). Ledger:
// each user's customers, whose balance the recorded transactions change (GAVE raises what the
// customer owes, RECEIVED lowers it), and deletion.
package com.example.pubalibank.stubs;

import com.example.pubalibank.stubs.BankApiServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoansRoutes {

    static final class Loan {
        int id, termMonths;
        JSONObject offer;
        String purpose;
        double principal, total, due;
        long startMillis;
    }

    static final class LedgerCustomer {
        long id;
        String name, phone;
        double balance;
        final List<JSONObject> transactions = new ArrayList<>();
    }

    private final List<JSONObject> offers = new ArrayList<>();
    private final Map<Integer, List<Loan>> loans = new LinkedHashMap<>();  // by user id
    private final Map<Integer, Map<Long, LedgerCustomer>> ledgers = new LinkedHashMap<>();  // by user id
    private int nextLoanId = 1;
    private long nextCustomerId = 1, nextTransactionId = 1;
    private final BankApiServer server;

    private LoansRoutes(BankApiServer server) {
        this.server = server;
        try {
            offers.add(offer(1, "Quick Cash", "Instant personal loan", 9.5, 5000, 200000, 6, 36,
                    "Money in your account the same day, repaid in monthly installments."));
            offers.add(offer(2, "Education Loan", "For tuition and study abroad", 7.0, 20000, 1000000, 12, 60,
                    "Covers tuition, books and living costs, with a low yearly rate."));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(BankApiServer s) {
        LoansRoutes r = new LoansRoutes(s);
        s.route("getLoanOffers", "/api/loans/offers", call -> BankApiServer.ok().put("data", new JSONArray(r.offers)));
        s.route("getMyLoans", "/api/loans/my", call -> r.myLoans(call));
        s.route("loan-apply", "/api/loans/apply", call -> r.apply(call));
        s.route("loan-repay", "/api/loans/repay", call -> r.repay(call));
        s.route("getCustomers", "/api/tally/customers", call -> r.customers(call));
        s.route("customer-create", "/api/tally/customers/create", call -> r.createCustomer(call));
        s.route("getCustomerDetails", "/api/tally/customers/details", call -> r.details(call));
        s.route("customer-delete", "/api/tally/customers/delete", call -> r.deleteCustomer(call));
        s.route("transaction-create", "/api/tally/transactions/create", call -> r.createTransaction(call));
    }

    private static JSONObject offer(int id, String title, String subtitle, double rate, double min, double max,
                                    int minTerm, int maxTerm, String details) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("subtitle", subtitle).put("interest_rate", rate)
                .put("min_amount", min).put("max_amount", max).put("min_term_months", minTerm)
                .put("max_term_months", maxTerm).put("details", details).put("logo", "");
    }

    private static String money(double v) { return String.format(Locale.US, "%,.2f", v); }

    private static String day(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    // ---------------- loans ----------------

    private synchronized List<Loan> loansOf(BankApiServer.Call call) {
        return loans.computeIfAbsent(call.customer.id, k -> new ArrayList<>());
    }

    /** Strings as the app shows them; the next due date follows the installments already covered. */
    private static JSONObject loanJson(Loan l) throws Exception {
        boolean active = l.due > 0.005;
        double monthly = l.total / l.termMonths;
        int covered = (int) Math.floor((l.total - l.due) / monthly + 1e-9);
        Calendar next = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        next.setTimeInMillis(l.startMillis);
        next.add(Calendar.MONTH, covered + 1);
        return new JSONObject().put("id", l.id).put("loan_name", l.offer.getString("title"))
                .put("loan_amount", money(l.principal))
                .put("loan_details", l.purpose + " · " + l.termMonths + " months at " + l.offer.getDouble("interest_rate")
                        + "% · " + money(monthly) + " a month")
                .put("status", active ? "Active" : "Closed").put("next_due_date", active ? day(next.getTimeInMillis()) : "-")
                .put("due_amount", money(Math.max(l.due, 0)))
                .put("paid_status", "Paid " + money(l.total - Math.max(l.due, 0)) + " of " + money(l.total));
    }

    private synchronized JSONObject myLoans(BankApiServer.Call call) throws Exception {
        JSONArray data = new JSONArray();
        for (Loan l : loansOf(call)) data.put(loanJson(l));
        return BankApiServer.ok().put("data", data);
    }

    /** Simple interest over the term: total = amount × (1 + rate × months / 12). */
    private synchronized JSONObject apply(BankApiServer.Call call) throws Exception {
        JSONObject offer = null;
        for (JSONObject o : offers) if (o.getInt("id") == call.body.optInt("offer_id")) offer = o;
        if (offer == null) throw new Refusal(404, "Loan offer not found");
        double amount = call.body.optDouble("amount", 0);
        if (!(amount >= offer.getDouble("min_amount") && amount <= offer.getDouble("max_amount")))
            throw new Refusal(422, "Amount must be between " + money(offer.getDouble("min_amount")) + " and " + money(offer.getDouble("max_amount")));
        int term = call.body.optInt("term_months");
        if (term < offer.getInt("min_term_months") || term > offer.getInt("max_term_months"))
            throw new Refusal(422, "Term must be between " + offer.getInt("min_term_months") + " and " + offer.getInt("max_term_months") + " months");
        String purpose = call.body.optString("purpose").trim();
        if (purpose.isEmpty()) throw new Refusal(422, "Purpose is required");

        Loan l = new Loan();
        l.id = nextLoanId++;
        l.offer = offer;
        l.principal = amount;
        l.termMonths = term;
        l.purpose = purpose;
        l.total = Math.round(amount * (1 + offer.getDouble("interest_rate") / 100 * term / 12.0) * 100) / 100.0;
        l.due = l.total;
        l.startMillis = System.currentTimeMillis();
        server.move(call.customer, "Loan", amount, false, new JSONObject().put("Loan", offer.getString("title")).put("Purpose", purpose));
        loansOf(call).add(l);
        return BankApiServer.ok().put("message", "Loan application submitted").put("data", loanJson(l));
    }

    private synchronized JSONObject repay(BankApiServer.Call call) throws Exception {
        Loan loan = null;
        for (Loan l : loansOf(call)) if (l.id == call.body.optInt("loan_id")) loan = l;
        if (loan == null) throw new Refusal(404, "Loan not found");
        if (loan.due <= 0.005) throw new Refusal(422, "This loan is already repaid");
        double amount = call.body.optDouble("amount", 0);
        if (!(amount > 0 && amount <= loan.due + 0.005)) throw new Refusal(422, "Amount must be above 0 and at most " + money(loan.due));
        server.move(call.customer, "Loan Repayment", amount, true, new JSONObject().put("Loan", loan.offer.getString("title")));
        loan.due = Math.round((loan.due - amount) * 100) / 100.0;
        return BankApiServer.ok().put("message", "Payment received").put("data", loanJson(loan));
    }

    // ---------------- customer ledger ----------------

    private synchronized Map<Long, LedgerCustomer> ledgerOf(BankApiServer.Call call) {
        return ledgers.computeIfAbsent(call.customer.id, k -> new LinkedHashMap<>());
    }

    private LedgerCustomer customerOf(BankApiServer.Call call, long id) {
        LedgerCustomer c = ledgerOf(call).get(id);
        if (c == null) throw new Refusal(404, "Customer not found");
        return c;
    }

    /** The id in the path ("/5"), else customer_id in the body. */
    private static long idOf(BankApiServer.Call call) {
        String tail = call.tail.replace("/", "");
        try { return tail.isEmpty() ? call.body.optLong("customer_id", -1) : Long.parseLong(tail); }
        catch (NumberFormatException e) { throw new Refusal(404, "Customer not found"); }
    }

    private static JSONObject customerJson(LedgerCustomer c) throws Exception {
        return new JSONObject().put("id", c.id).put("name", c.name).put("phone", c.phone).put("balance", c.balance);
    }

    private synchronized JSONObject customers(BankApiServer.Call call) throws Exception {
        JSONArray data = new JSONArray();
        for (LedgerCustomer c : ledgerOf(call).values()) data.put(customerJson(c));
        return BankApiServer.ok().put("data", data);
    }

    private synchronized JSONObject createCustomer(BankApiServer.Call call) throws Exception {
        String name = call.body.optString("name").trim();
        if (name.isEmpty()) throw new Refusal(422, "Customer name is required");
        LedgerCustomer c = new LedgerCustomer();
        c.id = nextCustomerId++;
        c.name = name;
        c.phone = call.body.optString("phone").trim();
        c.balance = call.body.optDouble("initial_due", 0);
        if (Double.isNaN(c.balance)) throw new Refusal(422, "Invalid initial due");
        ledgerOf(call).put(c.id, c);
        return BankApiServer.ok().put("message", "Customer created").put("data", customerJson(c));
    }

    /** The customer with its transactions, the newest first. */
    private synchronized JSONObject details(BankApiServer.Call call) throws Exception {
        LedgerCustomer c = customerOf(call, idOf(call));
        JSONArray transactions = new JSONArray();
        for (int i = c.transactions.size() - 1; i >= 0; i--) transactions.put(c.transactions.get(i));
        return BankApiServer.ok().put("data", customerJson(c).put("transactions", transactions));
    }

    private synchronized JSONObject deleteCustomer(BankApiServer.Call call) throws Exception {
        if (!call.method.equals("DELETE")) throw new Refusal(405, "Use DELETE");
        LedgerCustomer c = customerOf(call, idOf(call));
        ledgerOf(call).remove(c.id);
        return BankApiServer.ok().put("message", "Customer deleted");
    }

    /** GAVE raises what the customer owes, RECEIVED lowers it; the date is shown as a day. */
    private synchronized JSONObject createTransaction(BankApiServer.Call call) throws Exception {
        LedgerCustomer c = customerOf(call, call.body.optLong("customer_id", -1));
        String type = call.body.optString("type");
        if (!type.equals("GAVE") && !type.equals("RECEIVED")) throw new Refusal(422, "Type must be GAVE or RECEIVED");
        double amount = call.body.optDouble("amount", 0);
        if (!(amount > 0)) throw new Refusal(422, "Amount must be above 0");
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long when;
        try { when = iso.parse(call.body.optString("date")).getTime(); }
        catch (java.text.ParseException e) { throw new Refusal(422, "Invalid date"); }

        c.balance += type.equals("GAVE") ? amount : -amount;
        JSONObject t = new JSONObject().put("id", nextTransactionId++).put("type", type).put("amount", amount)
                .put("description", call.body.optString("description")).put("date", day(when))
                .put("notify_sms", call.body.optBoolean("notify_sms"));
        c.transactions.add(t);
        return BankApiServer.ok().put("message", "Transaction saved").put("data", t)
                .put("balance", c.balance);
    }
}
