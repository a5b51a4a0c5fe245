// Part of the bank API server stand-in (BankApiServer): the keys of fund transfers, mobile banking
// and drive packs. Banks, providers and packs are fixed lists; every transfer, send or purchase
// takes its amount off the signed-in customer's balance (BankApiServer.move) and is refused when
// the balance is short.
package com.example.pubalibank.stubs;

import com.example.pubalibank.stubs.BankApiServer.Call;
import com.example.pubalibank.stubs.BankApiServer.Customer;
import com.example.pubalibank.stubs.BankApiServer.Refusal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class TransferRoutes {
    private final JSONArray banks = new JSONArray(), providers = new JSONArray(), packs = new JSONArray();
    /** Per customer id: the numbers sent to, latest first, one entry per provider and number. */
    private final Map<Integer, List<JSONObject>> recent = new ConcurrentHashMap<>();
    private final BankApiServer server;

    static void register(BankApiServer s) {
        TransferRoutes r;
        try {
            r = new TransferRoutes(s);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        s.route("getBanks", "/api/banks", call -> BankApiServer.ok().put("data", r.banks));
        s.route("getFundTransfer", "/api/fund-transfer", r::fundTransfer);
        s.route("getMBanking", "/api/mobile-banking/providers", r::mBanking);
        s.route("getMBankingTransfer", "/api/mobile-banking/send", r::mBankingSend);
        s.route("getPackages", "/api/drive/packages", call -> BankApiServer.ok().put("data", r.packs));
        s.route("getPurchaseDrive", "/api/drive/purchase", r::purchase);
    }

    private TransferRoutes(BankApiServer server) throws org.json.JSONException {
        this.server = server;
        String[] bankNames = {"Sonali Bank", "Dutch-Bangla Bank", "BRAC Bank", "City Bank"};
        for (int i = 0; i < bankNames.length; i++)
            banks.put(new JSONObject().put("id", i + 1).put("name", bankNames[i]).put("logo", ""));
        for (String p : new String[]{"bKash", "Nagad", "Rocket", "Upay"})
            providers.put(new JSONObject().put("name", p).put("logo", ""));
        Object[][] rows = {
                {101, "Robi 10GB", "Robi", 299, 20, "30"}, {102, "Robi 2GB", "Robi", 99, 0, "7"},
                {201, "GP 15GB", "Grameenphone", 399, 30, "30"}, {202, "GP 100 Minutes", "Grameenphone", 89, 0, "7"},
                {301, "Banglalink 8GB", "Banglalink", 249, 0, "30"}, {302, "Banglalink 1GB", "Banglalink", 49, 5, "3"},
                {401, "Airtel 5GB", "Airtel", 199, 10, "15"}, {402, "Airtel 300 Minutes", "Airtel", 229, 0, "30"}};
        for (Object[] row : rows)
            packs.put(new JSONObject().put("id", row[0]).put("name", row[1]).put("operator", row[2])
                    .put("price", row[3]).put("discount", row[4]).put("validity", row[5]));
    }

    /** Takes a positive amount off the balance as a move of this type, or refuses it; returns the amount taken. */
    private double debit(Customer c, JSONObject body, String type, JSONObject detail) throws org.json.JSONException {
        double amount = body.optDouble("amount", Double.NaN);
        // Written as a negated test so that a missing amount, read as NaN, is refused along with
        // zero and negative amounts.
        if (!(amount > 0)) throw new Refusal(422, "Enter a valid amount");
        server.move(c, type, amount, true, detail);
        return amount;
    }

    private static JSONObject find(JSONArray list, String field, Object value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            // Both sides are compared as text ignoring case, so bank_id 2 matches id 2 and "bkash"
            // matches "bKash"; a missing bank_id reads as 0 and matches nothing.
            if (String.valueOf(o.opt(field)).equalsIgnoreCase(String.valueOf(value))) return o;
        }
        return null;
    }

    private static String taka(double amount) {
        return String.format(Locale.US, "৳%,.2f", amount);
    }

    private JSONObject fundTransfer(Call call) throws Exception {
        JSONObject bank = find(banks, "id", call.body.optInt("bank_id"));
        if (bank == null) throw new Refusal(404, "Unknown bank");
        String account = call.body.optString("account_number").trim();
        if (!account.matches("\\d{6,20}")) throw new Refusal(422, "Invalid account number");
        double amount = debit(call.customer, call.body, "Fund Transfer",
                new JSONObject().put("To Account", account).put("Bank", bank.getString("name")));
        return BankApiServer.ok().put("balance", call.customer.balance).put("message",
                taka(amount) + " sent to " + account + " at " + bank.getString("name"));
    }

    private JSONObject mBanking(Call call) throws Exception {
        return BankApiServer.ok().put("data", providers)
                .put("recent", new JSONArray(recent.getOrDefault(call.customer.id, new ArrayList<>())));
    }

    private JSONObject mBankingSend(Call call) throws Exception {
        JSONObject provider = find(providers, "name", call.body.optString("provider"));
        if (provider == null) throw new Refusal(422, "Unknown provider");
        String number = call.body.optString("number").trim();
        if (!number.matches("01\\d{9}")) throw new Refusal(422, "Invalid mobile number");
        double amount = debit(call.customer, call.body, "Mobile Banking",
                new JSONObject().put("Provider", provider.getString("name")).put("Number", number));
        List<JSONObject> list = recent.computeIfAbsent(call.customer.id, k -> new ArrayList<>());
        // The list is a plain ArrayList shared by one customer's requests, so it is only changed
        // while holding its own lock.
        synchronized (list) {
            // Removing an earlier entry for the same provider and number means a repeat send moves
            // that entry to the front instead of adding a duplicate.
            list.removeIf(o -> o.optString("number").equals(number) && o.optString("name").equals(provider.optString("name")));
            list.add(0, new JSONObject().put("name", provider.getString("name")).put("number", number)
                    .put("logo", provider.getString("logo")));
        }
        return BankApiServer.ok().put("balance", call.customer.balance).put("message",
                taka(amount) + " sent to " + provider.getString("name") + " " + number);
    }

    /** The pack's own price is charged, whatever amount the app shows. */
    private JSONObject purchase(Call call) throws Exception {
        JSONObject pack = find(packs, "id", call.body.optInt("package_id"));
        if (pack == null) throw new Refusal(404, "Unknown pack");
        debit(call.customer, new JSONObject().put("amount", pack.getInt("price")), "Drive Pack",
                new JSONObject().put("Pack", pack.getString("name")).put("Operator", pack.getString("operator")));
        return BankApiServer.ok().put("balance", call.customer.balance)
                .put("message", pack.getString("name") + " activated");
    }
}
