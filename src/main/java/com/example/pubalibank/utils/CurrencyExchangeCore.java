/*
 * Fetches a currency list with exchange rates through a pluggable Transport, parses it into
 * in-memory maps, and answers lookups, conversions and default selections from those maps. A load
 * must succeed before convert, pretty or getCurrenciesForSpinner can give results, since they
 * check the loaded flag; the other queries read whatever the last load left behind. All parsing
 * goes through the key names held in Config, so a reply with other field names is handled by
 * changing Config rather than code. Results and errors reach the caller only through LoadCallback;
 * the core itself only logs.
 */
package com.example.pubalibank.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CurrencyExchangeCore
 * Network-only core. No UI code. No toasts.
 *
 * Usage:
 *  - Build Config and Transport (e.g., an app-specific wrapper over your HTTP client).
 *  - Call loadCurrencies(callback) to fetch and parse the list.
 *  - Use convert/indexOf/createBaseSubmitBody for your logic. Show Toast outside.
 *
 */
public class CurrencyExchangeCore {

    // ----- internal data -----
    public static class CurrencyItem {
        /**
         * The loader sets the name equal to the code. The rate text is empty for a currency seen
         * as a base; for one seen only as a rate target it holds the first rate read for it.
         */
        private final String currencyCode;
        private final String currencyName;
        private final String exchangeRate;
        private final String flag;
        private final String symbol;

        public CurrencyItem(String code, String name, String rate, String flag, String symbol) {
            this.currencyCode = code;
            this.currencyName = name;
            this.exchangeRate = rate;
            this.flag = flag;
            this.symbol = symbol;
        }
        public String getCurrencyCode() { return currencyCode; }
        public String getCurrencyName() { return currencyName; }
        public String getExchangeRate() { return exchangeRate; }
        public String getFlag() { return flag; }
        public String getSymbol() { return symbol; }
        /**
         * Returning the code means any list that shows items by toString() shows the code.
         */
        @Override public String toString() { return currencyCode; }
    }

    /**
     * Holds the endpoint URLs and every JSON key the parser reads; the core keeps this object by
     * reference, so field changes made after construction take effect on the next load.
     */
    public static class Config {
        public String listUrl;
        public String submitUrl;

        // Keys (defaults match your current JSON)
        public String keySuccess      = "success";
        public String keyData         = "data";
        public String keyUserCode     = "user_currency_code";
        public String keyBase         = "base";
        public String keyBaseFlag     = "base_flag";
        public String keyBaseSymbol   = "base_symbol";
        public String keyRates        = "rates";
        public String keyMessage      = "message";
        public String keyErrors       = "errors";

        // Optional success literal (e.g. "SUCCESS" instead of true/false)
        public String successLiteral  = null;   // if non-null, use this rather than boolean

        // Optional: fallback flag format template if API returns empty flags
        public String flagUrlTemplate = null;
        // Optional map: currencyCode -> country code (used with flag template)
        public final Map<String,String> currencyToCountryMap = new HashMap<>();

        /**
         * Only the list URL is set here; submitUrl stays null until assigned and is only handed
         * back by getSubmitUrl().
         */
        public Config(String listUrl) { this.listUrl = listUrl; }
    }

    // ----- Transport interface (so core stays UI-agnostic) -----
    public interface TransportCallback {
        void onSuccess(JSONObject json);
        void onError(String message, int code, String rawBody);
    }
    /**
     * The loader changes its state only inside the callback, so that work runs on whatever thread
     * the implementation calls back on.
     */
    public interface Transport {
        // Implement with your GET wrapper (e.g., AppRequestTransport)
        void get(String url, TransportCallback cb);
    }

    /**
     * userCurrencyCode is the server's value, or BDT when the reply has none.
     */
    public interface LoadCallback {
        void onSuccess(List<CurrencyItem> currencies, String userCurrencyCode);
        void onError(String message);
    }

    // ----- state -----
    private static final String TAG = "@@@CurrencyCore";
    private final Config cfg;
    private final Transport transport;
    /**
     * Set false at the start of a parse and true only after the whole list is read, so a failed
     * parse leaves the core not ready even though earlier data was already cleared.
     */
    private boolean loaded = false;
    /**
     * Default before any load; every successful parse overwrites it from the reply.
     */
    private String userCurrencyCode = "BDT";

    // rate[base][target] = value
    private final Map<String, Map<String, Double>> exchangeRates = new HashMap<>();
    /**
     * Code to display item; for one code a base entry replaces a rate-only entry, never the
     * reverse.
     */
    private final Map<String, CurrencyItem> currencyInfo = new HashMap<>();
    /**
     * Filled from a HashSet of codes, so its order is the set's iteration order, not sorted;
     * indexOf and resolveDefaultIndices give positions in this list.
     */
    private final List<CurrencyItem> cachedList = new ArrayList<>();



    // ----- construction -----
    public CurrencyExchangeCore(Config config, Transport transport) {
        this.cfg = config;
        this.transport = transport;
        Log.d(TAG, "init: listUrl=" + config.listUrl + ", submitUrl=" + config.submitUrl);
    }

    //---------------------------------------+
    // ---------- lifecycle ----------      |
    //---------------------------------------+
    public void loadCurrencies(LoadCallback cb) {
        Log.d(TAG, "GET " + cfg.listUrl);
        transport.get(cfg.listUrl, new TransportCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // A reply that is not a success leaves earlier data and the ready flag as they
                    // were, and reports the server's message or a default text.
                    if (!isSuccess(json)) {
                        cb.onError(extractMessage(json, "Failed to load currencies"));
                        return;
                    }

                    // A reply without the data array keeps what an earlier load gave.
                    JSONArray arr = json.optJSONArray(cfg.keyData);
                    if (arr == null) {
                        cb.onError("Invalid server response: missing '" + cfg.keyData + "'");
                        return;
                    }

                    // Not ready again until this list is read whole.
                    loaded = false;
                    exchangeRates.clear();
                    currencyInfo.clear();
                    cachedList.clear();

                    // A missing user code falls back to BDT on every load, not to the previous
                    // value.
                    userCurrencyCode = json.optString(cfg.keyUserCode, "BDT");
                    // A set, so a code met both as a base and as a rate target appears only once
                    // in the list.
                    Set<String> codes = new HashSet<>();

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.optJSONObject(i);
                        // Entries that are not objects, or that have no base code, are skipped
                        // without failing the load.
                        if (item == null) continue;

                        String base = item.optString(cfg.keyBase, "");
                        if (base.isEmpty()) continue;

                        String baseFlag = item.optString(cfg.keyBaseFlag, "");
                        String baseSymbol = item.optString(cfg.keyBaseSymbol, "");
                        // Always written, so a base replaces any rate-only entry made for the same
                        // code by an earlier item.
                        currencyInfo.put(base, new CurrencyItem(base, base, "", baseFlag, baseSymbol));
                        codes.add(base);

                        JSONObject rates = item.optJSONObject(cfg.keyRates);
                        if (rates != null) {
                            Map<String, Double> rateMap = new HashMap<>();
                            Iterator<String> keys = rates.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                // Values that are not numbers read as NaN and are dropped, so they
                                // add neither a rate nor a list entry.
                                double v = rates.optDouble(k, Double.NaN);
                                if (!Double.isNaN(v)) {
                                    rateMap.put(k, v);
                                    codes.add(k);

                                    // flag fallback if missing
                                    if (!currencyInfo.containsKey(k)) {
                                        // Runs only the first time a code is seen, so its rate
                                        // text keeps the value from the first base that lists it;
                                        // for example, a first base USD with BDT at 110 gives a
                                        // BDT entry with rate text 110.0.
                                        String fallbackFlag = buildFlagFallback(k);
                                        currencyInfo.put(k, new CurrencyItem(k, k, String.valueOf(v),
                                                fallbackFlag != null ? fallbackFlag : "", ""));
                                    }
                                }
                            }
                            // A later item with the same base replaces the whole rate map instead
                            // of merging into it.
                            exchangeRates.put(base, rateMap);
                        }
                    }

                    // Every code added above also has an entry in currencyInfo, so the list holds
                    // one item per distinct code.
                    for (String c : codes) {
                        CurrencyItem ci = currencyInfo.get(c);
                        if (ci != null) cachedList.add(ci);
                    }

                } catch (Throwable t) {
                    cb.onError("Invalid server response");
                    return;
                }
                // Outside the try, so a failure in the caller's handler is not taken for a bad
                // reply.
                loaded = true;
                // The list passed on is a read-only view of cachedList, so a later load that
                // clears and refills it changes what this caller sees.
                cb.onSuccess(Collections.unmodifiableList(cachedList), userCurrencyCode);
            }

            @Override
            public void onError(String message, int code, String rawBody) {
                // The error text prefers a message or errors field from the raw body over the
                // transport's own message.
                Log.e(TAG, "GET error: " + message + " body=" + rawBody);
                cb.onError(parseErrorBody(message, rawBody));
            }
        });
    }

    //---------------------------------------+
    // ---------- queries ----------        |
    //---------------------------------------+
    public boolean isReady() { return loaded; }

    /**
     * Does not check the ready flag; before any load it returns an empty view, which fills in once
     * a load succeeds.
     */
    public List<CurrencyItem> getCurrencies() {
        return Collections.unmodifiableList(cachedList);
    }

    /** Returns a copy with flags filled and sorted by code */
    public List<CurrencyItem> getCurrenciesForSpinner() {
        // Throws IllegalStateException when no load has completed.
        ensureLoaded();
        List<CurrencyItem> out = new ArrayList<>(cachedList.size());
        for (CurrencyItem ci : cachedList) {
            String flag = ci.getFlag();
            // Items with a flag are reused as they are; items without one get a new copy only when
            // a fallback can be built, so cached items are never changed.
            if (flag == null || flag.isEmpty()) {
                String fallback = buildFlagFallback(ci.getCurrencyCode());
                if (fallback != null) {
                    out.add(new CurrencyItem(ci.getCurrencyCode(), ci.getCurrencyName(),
                            ci.getExchangeRate(), fallback, ci.getSymbol()));
                } else {
                    out.add(ci);
                }
            } else {
                out.add(ci);
            }
        }
        // Only this copy is sorted, so the cachedList order that indexOf uses stays as it was.
        out.sort(Comparator.comparing(c -> c.getCurrencyCode()));
        return out;
    }

    /**
     * Case-insensitive linear search; a null or unknown code gives -1.
     */
    public int indexOf(String code) {
        if (code == null) return -1;
        for (int i = 0; i < cachedList.size(); i++) {
            if (code.equalsIgnoreCase(cachedList.get(i).getCurrencyCode())) return i;
        }
        return -1;
    }

    public String getUserCurrencyCode() {
        return userCurrencyCode;
    }

    /**
     * Tries three routes in order: a direct from-to rate, the inverse of a to-from rate, then a
     * cross rate through USD. It throws IllegalStateException when the core is not loaded or no
     * route exists.
     */
    public double convert(double amount, String from, String to) {
        ensureLoaded();
        // The same code in any letter case returns the amount unchanged, even if neither code has
        // rates; a null code throws NullPointerException here or on the next lines.
        if (from.equalsIgnoreCase(to)) return amount;
        from = from.toUpperCase(Locale.US);
        // Lookups use upper-case codes, so they match only map keys the server sent in upper case.
        to   = to.toUpperCase(Locale.US);

        Map<String, Double> r = exchangeRates.get(from);
        // Example: with rates[USD][BDT] = 110, 2 USD becomes 220 BDT.
        if (r != null && r.containsKey(to)) return amount * r.get(to);

        Map<String,Double> rf = exchangeRates.get(to);
        // A zero reverse rate is skipped so there is no division by zero. Example: with only
        // rates[USD][BDT] = 110, 220 BDT to USD is 220 × 1/110 = 2.
        if (rf != null && rf.containsKey(from) && rf.get(from) != 0.0) {
            double inverse = 1.0 / rf.get(from);
            return amount * inverse;
        }

        // cross rate through USD
        Map<String, Double> usd = exchangeRates.get("USD");
        // Both values are rates from USD, so their ratio is the from-to rate. Example: USD rates
        // EUR 0.9 and BDT 110 turn 90 EUR into 90 × 110/0.9 = 11000 BDT.
        if (usd != null && usd.containsKey(from) && usd.containsKey(to)) {
            double fromToUsd = usd.get(from);
            double usdToTo = usd.get(to);
            if (fromToUsd != 0.0) return amount * (usdToTo / fromToUsd);
        }

        throw new IllegalStateException("Rate not available for " + from + " -> " + to);
    }

    public String pretty(String from, String to) {
        try {
            // Any exception from convert, including the not-loaded one, becomes the fallback text;
            // the rate is shown to four decimals, for example 1 USD = 110.0000 BDT.
            double r = convert(1.0, from, to);
            return String.format(Locale.US, "Exchange rate: 1 %s = %.4f %s",
                    from.toUpperCase(Locale.US), r, to.toUpperCase(Locale.US));
        } catch (Exception e) {
            return "Exchange rate not available";
        }
    }

    /**
     * Builds the base submit request body. A null number is sent as an empty string.
     */
    public JSONObject createBaseSubmitBody(String number,
                                           String amount,
                                           String convertedAmount,
                                           String fromCurrency,
                                           String toCurrency) {
        // Each put has its own try, so one failing key does not stop the others; with org.json a
        // null value removes the key, so null amounts or currency codes are left out of the body.
        JSONObject body = new JSONObject();
        try { body.put("number", number == null ? "" : number); } catch (Exception ignored) {}
        try { body.put("send_amount", amount); } catch (Exception ignored) {}
        try { body.put("converted_amount", convertedAmount); } catch (Exception ignored) {}
        try { body.put("from_currency", fromCurrency); } catch (Exception ignored) {}
        try { body.put("to_currency", toCurrency); } catch (Exception ignored) {}
        return body;
    }

    /** Returns [fromIdx, toIdx] with safe defaults: user code for "from", first != from for "to". */
    public int[] resolveDefaultIndices(String userCode, String savedTo, String fallbackFrom) {
        // The "from" position falls back from the user code to fallbackFrom, then to position 0.
        int from = indexOf(userCode);
        if (from < 0) from = indexOf(fallbackFrom);
        if (from < 0) from = 0;

        int to = indexOf(savedTo);
        // When the saved target is unknown, position 1 is picked if from is 0 and a second item
        // exists, otherwise 0, which can equal from. Example: with three items, from 0 gives to 1
        // and from 2 gives to 0. With an empty list both are 0.
        if (to < 0) to = (from == 0 && cachedList.size() > 1) ? 1 : 0;

        Log.d(TAG, "resolveDefaultIndices: from=" + from + " to=" + to);
        return new int[]{from, to};
    }

    /** True when no original pair is given, or when the pair matches the original one. */
    public static boolean isPairAllowed(String fromCode, String toCode, String fromOrig, String toOrig) {
        // A missing original means no restriction; otherwise both codes must be present and match
        // the originals, ignoring case.
        if (fromOrig == null || toOrig == null) return true;
        if (fromCode == null || toCode == null) return false;
        return fromCode.equalsIgnoreCase(fromOrig) && toCode.equalsIgnoreCase(toOrig);
    }

    public String getSubmitUrl() { return cfg.submitUrl; }

    // ---------- internals ----------
    private void ensureLoaded() {
        // Guard for the queries that need parsed rates.
        if (!isReady()) throw new IllegalStateException("Call loadCurrencies() first.");
    }

    private String buildFlagFallback(String currencyCode) {
        // Returns null, meaning no fallback, when there is no template, no country code for the
        // currency, or the template fails to format.
        if (cfg.flagUrlTemplate == null) return null;
        // Map keys are read in upper case, and the country code goes into the template in lower
        // case; for example, a map from USD to US with a %s template puts us in its place.
        String key = cfg.currencyToCountryMap.get(currencyCode.toUpperCase(Locale.US));
        if (key == null || key.isEmpty()) return null;
        try {
            return String.format(Locale.US, cfg.flagUrlTemplate, key.toLowerCase(Locale.US));
        } catch (Exception ignored) { return null; }
    }

    private boolean isSuccess(JSONObject json) {
        // A literal string match when successLiteral is set, else a boolean flag
        if (cfg.successLiteral != null) {
            // With a literal set, the success field must equal it as a string, ignoring case; a
            // missing field reads as empty and fails.
            String lit = json.optString(cfg.keySuccess, "");
            return cfg.successLiteral.equalsIgnoreCase(lit);
        }
        // A missing success field counts as failure.
        return json.optBoolean(cfg.keySuccess, false);
    }

    private String parseErrorBody(String message, String raw) {
        if (raw != null) {
            try {
                // The raw body is tried as JSON; a body that is not JSON, or has neither field,
                // falls through to the transport message and then to a generic text.
                JSONObject json = new JSONObject(raw);
                String m = extractMessage(json, null);
                if (m != null) return m;
            } catch (Exception ignored) {}
        }
        return message != null && !message.isEmpty() ? message : "Something went wrong";
    }

    private String extractMessage(JSONObject json, String fallback) {
        // message wins over errors; a value that is not a string comes back as its text form.
        if (json.has(cfg.keyMessage)) return json.optString(cfg.keyMessage, fallback);
        if (json.has(cfg.keyErrors))  return json.optString(cfg.keyErrors, fallback);
        return fallback;
    }

    // ----- Transport over AppRequestHelper -----
    public static class AppRequestTransport implements Transport {
        private final AppRequestHelper helper;

        public AppRequestTransport(AppRequestHelper helper) {
            this.helper = helper;
        }

        @Override
        public void get(String url, TransportCallback cb) {
            // Passes errors and replies from AppRequestHelper.secureGet straight through to the
            // Transport callback.
            helper.secureGet(url, new AppRequestHelper.SecureRequestCallback() {
                @Override
                public void onError(String message, int code, String rawBody) {
                    cb.onError(message, code, rawBody);
                }

                @Override
                public void onSuccess(JSONObject json) {
                    // Logs the entire reply at info level before handing it on.
                    Log.i(TAG, json.toString());
                    cb.onSuccess(json);
                }
            });
        }
    }
}
