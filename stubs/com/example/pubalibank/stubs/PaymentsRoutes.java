// Part of the bank API server stand-in (see BankApiServer): the payment keys. Bill categories and
// billers with their form fields, bill payment, phone recharge, the wallet balance and card
// transfer. Every payment is checked against its inputs and the customer's balance, which it
// lowers through BankApiServer.move; the payments made are the customer's statement rows.
package com.example.pubalibank.stubs;

import com.example.pubalibank.stubs.BankApiServer.Customer;
import com.example.pubalibank.stubs.BankApiServer.Refusal;

import java.time.YearMonth;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class PaymentsRoutes {
    private PaymentsRoutes() { }

    static final String[] CATEGORIES = {"Electricity", "Gas", "Water", "Internet"};
    static final String[] OPERATORS = {"Grameenphone", "Robi", "Airtel", "Banglalink", "Teletalk", "Skitto"};

    static void register(BankApiServer s) {
        JSONArray billers = new JSONArray();
        try {
            String[] months = {"January", "February", "March", "April", "May", "June", "July", "August",
                    "September", "October", "November", "December"};
            billers.put(biller(1, "DESCO", "Electricity", field("account_no", "Account number", "NUMBER", true),
                    field("month", "Bill month", "SPINNER", true, months), amountField(),
                    field("mobile", "Contact number", "NUMBER", false)));
            billers.put(biller(2, "DPDC", "Electricity", field("account_no", "Customer number", "NUMBER", true), amountField()));
            billers.put(biller(3, "REB", "Electricity", field("account_no", "SMS account number", "NUMBER", true), amountField()));
            billers.put(biller(4, "Titas Gas", "Gas", field("account_no", "Customer code", "TEXT", true), amountField()));
            billers.put(biller(5, "Dhaka WASA", "Water", field("account_no", "Bill number", "NUMBER", true),
                    field("due_date", "Due date", "DATE", false), amountField()));
            billers.put(biller(6, "Link3", "Internet", field("account_no", "User ID", "TEXT", true),
                    field("package", "Package", "SPINNER", true, "Home 20 Mbps", "Home 40 Mbps", "Home 80 Mbps"), amountField()));
            billers.put(biller(7, "Amber IT", "Internet", field("account_no", "User ID", "TEXT", true), amountField()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        s.route("getBillCategories", "/api/bills/categories", call -> {
            JSONArray data = new JSONArray();
            for (String c : CATEGORIES) data.put(new JSONObject().put("name", c).put("logo", ""));
            return BankApiServer.ok().put("categories", data);
        });

        s.route("getBillers", "/api/bills/billers", call -> {
            String category = call.query.getOrDefault("category", "").trim();
            JSONArray data = new JSONArray();
            for (int i = 0; i < billers.length(); i++)
                if (billers.getJSONObject(i).getString("category").equalsIgnoreCase(category)) data.put(billers.get(i));
            if (data.length() == 0) throw new Refusal(404, "Unknown bill category " + category);
            return BankApiServer.ok().put("category", category).put("billers", data);
        });

        // Body: {biller_key, fields: {field id: value}}; the form's "amount" is what is paid.
        s.route("bill-payment-create", "/api/bills/pay", call -> {
            JSONObject biller = null;
            for (int i = 0; i < billers.length(); i++)
                if (billers.getJSONObject(i).getInt("key") == call.body.optInt("biller_key", -1)) biller = billers.getJSONObject(i);
            if (biller == null) throw new Refusal(404, "Unknown biller");
            JSONObject values = call.body.optJSONObject("fields");
            if (values == null) values = new JSONObject();
            JSONArray fields = biller.getJSONObject("form").getJSONArray("fields");
            for (int i = 0; i < fields.length(); i++) {
                JSONObject f = fields.getJSONObject(i);
                String value = values.optString(f.getString("id")).trim(), label = f.getString("label");
                if (value.isEmpty()) {
                    if (f.getBoolean("required")) throw new Refusal(422, label + " is required");
                    continue;
                }
                String type = f.getString("type");
                if (type.equals("NUMBER") && !value.matches("\\d+(\\.\\d+)?")) throw new Refusal(422, label + " must be a number");
                if (type.equals("DATE") && !value.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Refusal(422, label + " must be a date");
                if (type.equals("SPINNER") && !contains(f.getJSONArray("options"), value))
                    throw new Refusal(422, label + ": " + value + " is not an option");
            }
            String account = values.optString("account_no").trim();
            double amount = Double.parseDouble(values.getString("amount").trim());
            return pay(s, call.customer, "Bill Payment", amount, new JSONObject().put("Biller", biller.getString("name"))
                    .put("Account", account), String.format(Locale.US, "Paid ৳%.2f to %s for %s",
                    amount, biller.getString("name"), account));
        });

        // Body: {operator, type: prepaid|postpaid, number: 01XXXXXXXXX, amount: at least 10}.
        s.route("recharge-create", "/api/recharge", call -> {
            String operator = call.body.optString("operator"), type = call.body.optString("type");
            String number = call.body.optString("number");
            double amount = call.body.optDouble("amount", 0);
            if (!contains(new JSONArray(OPERATORS), operator)) throw new Refusal(422, "Unknown operator");
            if (!type.equals("prepaid") && !type.equals("postpaid")) throw new Refusal(422, "Choose prepaid or postpaid");
            if (!number.matches("01[3-9]\\d{8}")) throw new Refusal(422, "Invalid mobile number");
            if (!(amount >= 10)) throw new Refusal(422, "The minimum recharge is ৳10");
            return pay(s, call.customer, "Recharge", amount, new JSONObject().put("Operator", operator)
                    .put("Type", type).put("Number", number), String.format(Locale.US, "Recharged ৳%.2f to %s (%s %s)",
                    amount, number, operator, type));
        });

        s.route("getWalletBalance", "/api/wallet/balance", call -> {
            synchronized (call.customer) {
                return BankApiServer.ok().put("balance", call.customer.balance).put("currency", call.customer.currency);
            }
        });

        // Body: {card_number, card_holder, expiry: MM/YY, cvv, amount, remarks}; the card's type
        // comes from its number: 4 Visa, 51-55 Mastercard (16 digits, CVV 3), 34/37 Amex (15, CVV 4).
        s.route("card-transfer-create", "/api/wallet/card-transfer", call -> {
            String number = call.body.optString("card_number"), holder = call.body.optString("card_holder").trim();
            String expiry = call.body.optString("expiry"), cvv = call.body.optString("cvv");
            double amount = call.body.optDouble("amount", 0);
            boolean amex = number.matches("3[47].*");
            if (!number.matches("\\d{" + (amex ? 15 : 16) + "}")) throw new Refusal(422, "Invalid card number");
            if (holder.isEmpty()) throw new Refusal(422, "Cardholder name is required");
            if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) throw new Refusal(422, "Invalid expiry date");
            YearMonth expires = YearMonth.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2)));
            if (expires.isBefore(YearMonth.now())) throw new Refusal(422, "The card has expired");
            if (!cvv.matches("\\d{" + (amex ? 4 : 3) + "}")) throw new Refusal(422, "Invalid CVV");
            if (!(amount > 0)) throw new Refusal(422, "Invalid amount");
            String masked = "**** " + number.substring(number.length() - 4);
            return pay(s, call.customer, "Card Transfer", amount, new JSONObject().put("Card", masked).put("Card Holder", holder)
                    .put("Remarks", call.body.optString("remarks")), String.format(Locale.US,
                    "Sent ৳%.2f to card %s", amount, masked)).put("masked_number", masked);
        });
    }

    /** Lowers the balance by a positive amount it covers, as a move of this type with the detail sent. */
    private static JSONObject pay(BankApiServer s, Customer c, String type, double amount, JSONObject detail,
                                  String message) throws Exception {
        if (!(amount > 0)) throw new Refusal(422, "Invalid amount");
        String id = s.move(c, type, amount, true, detail);
        return BankApiServer.ok().put("message", message).put("transaction_id", id).put("balance", c.balance);
    }

    private static boolean contains(JSONArray options, String value) throws Exception {
        for (int i = 0; i < options.length(); i++) if (options.getString(i).equals(value)) return true;
        return false;
    }

    private static JSONObject biller(int key, String name, String category, JSONObject... fields) throws Exception {
        return new JSONObject().put("key", key).put("name", name).put("logo", "").put("category", category)
                .put("form", new JSONObject().put("fields", new JSONArray(fields)));
    }

    private static JSONObject amountField() throws Exception {
        return field("amount", "Amount", "NUMBER", true);
    }

    private static JSONObject field(String id, String label, String type, boolean required, String... options)
            throws Exception {
        return new JSONObject().put("id", id).put("label", label).put("type", type).put("required", required)
                .put("options", new JSONArray(options));
    }
}
