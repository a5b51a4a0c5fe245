// Stand-in for the bank's API server (the real one can't be reached here): a small HTTP server on
// this machine's loopback, bound to the port of the app's setting R.string.api_base_url, keeping
// its data in memory. It signs a customer in (token, its own base URL, the endpoint map), issues
// one-use challenges, and answers a secure key only when the Bearer token, the challenge
// (X-Dev-CodeSpera) and its HMAC-SHA256 (X-Dev-CodeSpera-Response, keyed by SharedSecret) check.
// Each key is one route("key", "/api/path", handler) line; a handler computes its answer from the
// call and the server's state. A customer's balance changes only through move(), which also writes
// the customer's statement; the files it holds (uploads, the privacy and terms pages) are served,
// without sign-in, at the addresses store() hands out.
package com.example.pubalibank.stubs;

import android.content.Context;

import com.example.pubalibank.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class BankApiServer {

    /** A customer the server holds; fields are public so that routes can read and change them. */
    public static final class Customer {
        public int id;
        public String username, password, name, phone, accountNumber, email;
        public String status = "Verified", currency = "BDT";
        public double balance;
        public boolean pinSetup;
    }

    /** One secure call as a handler sees it. */
    public static final class Call {
        public String method, path, tail;  // tail: what follows the route's path, e.g. "/5"
        public Map<String, String> query = new LinkedHashMap<>();
        public JSONObject body;
        public byte[] raw;  // the body as sent, with its Content-Type (e.g. multipart/form-data)
        public String contentType;
        public Customer customer;
    }

    public interface Handler { JSONObject handle(Call call) throws Exception; }

    /** A path answered before any sign-in (registration, one-time codes); it reads the request itself. */
    public interface OpenHandler { JSONObject handle(HttpExchange ex) throws Exception; }

    /** Thrown by a handler (or the server) to answer {"success":false,"message":...} with a status. */
    public static final class Refusal extends RuntimeException {
        final int status;
        public Refusal(int status, String message) { super(message); this.status = status; }
    }

    public static final String LOGIN = "/api/auth/login", CHALLENGE = "/api/security/get-challenge";
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\""),
            PART_FILE = Pattern.compile("filename=\"([^\"]*)\""),
            PART_TYPE = Pattern.compile("(?i)Content-Type:\\s*([^\r\n]+)");
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%1$s</title></head>"
            + "<body><h1>%1$s</h1><p>%2$s</p></body></html>";

    public final Map<String, Customer> customers = new ConcurrentHashMap<>();  // by username
    public final Map<String, Map<String, Double>> rates = new LinkedHashMap<>();  // base -> code -> rate
    private final Map<String, Customer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> challenges = new ConcurrentHashMap<>();  // challenge -> token
    private final Map<String, String> paths = new LinkedHashMap<>();  // key -> path
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();  // path -> handler
    private final Map<String, OpenHandler> open = new ConcurrentHashMap<>();  // path -> handler, no token
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();  // path -> {content type, bytes}
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String baseUrl;

    /** Starts on the port of the app's server setting (R.string.api_base_url). */
    public static BankApiServer start(Context context) throws IOException {
        return start(context.getString(R.string.api_base_url));
    }

    public static BankApiServer start(String url) throws IOException {
        return new BankApiServer(URI.create(url.trim()).getPort());
    }

    private BankApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::serve);
        seed();
        ChatRoutes.register(this);
        RegisterRoutes.register(this);
        AccountRoutes.register(this);
        StatementRoutes.register(this);
        SavingsRoutes.register(this);
        TransferRoutes.register(this);
        PaymentsRoutes.register(this);
        LoansRoutes.register(this);
        http.start();
    }

    public void stop() { http.stop(0); }

    public String baseUrl() { return baseUrl; }

    /** Registers a secure key; the sign-in answer lists it in its endpoint map. */
    public synchronized BankApiServer route(String key, String path, Handler handler) {
        paths.put(key, path);
        handlers.put(path, handler);
        return this;
    }

    public BankApiServer openRoute(String path, OpenHandler handler) { open.put(path, handler); return this; }

    public Customer demo() { return customers.get("01712345678"); }

    /**
     * The one way a customer's balance changes: amount is added, or taken off when debit (refused
     * when the balance does not cover it), the balance is rounded to 2 decimals, and the move becomes
     * the newest row of the customer's statement with the detail given. Returns its transaction id.
     */
    public String move(Customer c, String type, double amount, boolean debit, JSONObject detail) throws org.json.JSONException {
        synchronized (c) {
            if (debit && amount > c.balance) throw new Refusal(422, "Insufficient balance");
            c.balance = Math.round((debit ? c.balance - amount : c.balance + amount) * 100) / 100.0;
            return StatementRoutes.of(this).record(c.id, type, amount, detail);
        }
    }

    /** Holds bytes to serve at path with their content type; returns the address that answers them. */
    public String store(String path, String contentType, byte[] bytes) {
        files.put(path, new Object[] {contentType, bytes});
        return baseUrl + path;
    }

    private void seed() {
        Customer c = new Customer();
        c.id = 1001;
        c.username = c.phone = "01712345678";
        c.password = "Demo@1234";
        c.name = "Rahim Uddin";
        c.email = "rahim.uddin@example.com";
        c.accountNumber = "1101000012345";
        c.balance = 25000.00;
        customers.put(c.username, c);

        Map<String, Double> usd = new LinkedHashMap<>();
        usd.put("BDT", 121.50); usd.put("EUR", 0.92); usd.put("GBP", 0.79); usd.put("INR", 83.20);
        rates.put("USD", usd);
        Map<String, Double> bdt = new LinkedHashMap<>();
        bdt.put("INR", 0.68);
        rates.put("BDT", bdt);

        String terms = store("/pages/terms", "text/html; charset=utf-8", String.format(PAGE, "Terms and conditions",
                "Payments and transfers are made from your account balance once you confirm them.").getBytes(StandardCharsets.UTF_8));
        String privacy = store("/pages/privacy", "text/html; charset=utf-8", String.format(PAGE, "Privacy policy",
                "Your details and documents are used only to run your account.").getBytes(StandardCharsets.UTF_8));
        route("getMyAccount", "/api/account/me", call -> ok().put("data", new JSONObject()
                .put("user_id", call.customer.id).put("name", call.customer.name)
                .put("email", call.customer.email).put("phone", call.customer.phone)
                .put("account_number", call.customer.accountNumber)
                .put("balance", call.customer.balance).put("account_status", call.customer.status)
                .put("pinSetup", call.customer.pinSetup).put("profile", "")
                .put("terms", terms).put("privacy", privacy)));
        route("getCurrencyRates", "/api/currency/rates", call -> {
            org.json.JSONArray data = new org.json.JSONArray();
            for (Map.Entry<String, Map<String, Double>> e : rates.entrySet())
                data.put(new JSONObject().put("base", e.getKey()).put("base_flag", "")
                        .put("base_symbol", e.getKey().equals("USD") ? "$" : "").put("rates", new JSONObject(e.getValue())));
            return ok().put("user_currency_code", call.customer.currency).put("data", data);
        });
    }

    public static JSONObject ok() throws org.json.JSONException { return new JSONObject().put("success", true); }

    // ---------------- HTTP ----------------

    private void serve(HttpExchange ex) throws IOException {
        Object[] file = files.get(ex.getRequestURI().getPath());
        if (file != null) {
            respond(ex, 200, (String) file[0], (byte[]) file[1]);
            return;
        }
        int status = 200;
        JSONObject out;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals(LOGIN)) out = login(readBody(ex));
            else if (path.equals(CHALLENGE)) out = challenge(ex);
            else if (open.containsKey(path)) out = open.get(path).handle(ex);
            else out = secure(ex, path);
        } catch (Refusal r) {
            status = r.status;
            out = fail(r.getMessage());
        } catch (Exception e) {
            status = 500;
            out = fail("Server error: " + e);
        }
        respond(ex, status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private JSONObject login(JSONObject body) throws Exception {
        String user = body.optString("username").trim(), pass = body.optString("password");
        if (user.isEmpty() || pass.isEmpty()) throw new Refusal(422, "User id and password are required");
        Customer c = customers.get(user);
        if (c == null || !c.password.equals(pass)) throw new Refusal(401, "Invalid user id or password");
        String token = randomHex(32);
        tokens.put(token, c);
        JSONObject endpoints = new JSONObject();
        synchronized (this) { for (Map.Entry<String, String> e : paths.entrySet()) endpoints.put(e.getKey(), e.getValue()); }
        return ok().put("message", "Login successful").put("access_token", token).put("token_type", "Bearer")
                .put("base_url", baseUrl).put("user_id", c.id).put("name", c.name).put("endpoints", endpoints);
    }

    private JSONObject challenge(HttpExchange ex) throws Exception {
        String token = bearer(ex);
        if (tokens.get(token) == null) throw new Refusal(401, "Unauthenticated");
        String challenge = randomHex(16);
        challenges.put(challenge, token);
        return ok().put("challenge", challenge);
    }

    private JSONObject secure(HttpExchange ex, String path) throws Exception {
        String routePath = null;
        for (String p : handlers.keySet())
            if ((path.equals(p) || path.startsWith(p + "/")) && (routePath == null || p.length() > routePath.length())) routePath = p;
        if (routePath == null) throw new Refusal(404, "Unknown endpoint " + path);

        String token = bearer(ex);
        Customer customer = tokens.get(token);
        if (customer == null) throw new Refusal(401, "Unauthenticated");
        String challenge = ex.getRequestHeaders().getFirst("X-Dev-CodeSpera");
        String issuedTo = challenge == null ? null : challenges.remove(challenge);  // one use
        if (!token.equals(issuedTo)) throw new Refusal(401, "Challenge missing, unknown or already used");
        String response = ex.getRequestHeaders().getFirst("X-Dev-CodeSpera-Response");
        if (response == null || !MessageDigest.isEqual(hmacHex(challenge).getBytes(StandardCharsets.UTF_8),
                response.getBytes(StandardCharsets.UTF_8))) throw new Refusal(401, "Invalid signature");

        Call call = new Call();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        call.method = override != null ? override.toUpperCase() : ex.getRequestMethod();
        call.path = path;
        call.tail = path.substring(routePath.length());
        call.raw = ex.getRequestBody().readAllBytes();
        call.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        call.body = json(call.raw);
        call.customer = customer;
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            call.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return handlers.get(routePath).handle(call);
    }

    // ---------------- helpers ----------------

    private static JSONObject fail(String message) {
        try { return new JSONObject().put("success", false).put("message", message).put("errors", message); }
        catch (org.json.JSONException e) { throw new IllegalStateException(e); }
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
    }

    /** The request body as a JSON object; an empty object when the body is not one. */
    static JSONObject readBody(HttpExchange ex) throws Exception {
        return json(ex.getRequestBody().readAllBytes());
    }

    /**
     * The parts of a multipart/form-data body by name, each as {file name or null for a text field,
     * content, the part's Content-Type or null}. A text field's content is decoded as UTF-8; a file's
     * is ISO-8859-1 text, one char per byte, so its length is the file's byte size.
     */
    static Map<String, String[]> multipart(String contentType, byte[] raw) {
        String type = contentType == null ? "" : contentType;
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || b < 0) throw new Refusal(415, "Expected multipart/form-data");
        Map<String, String[]> parts = new HashMap<>();
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(b + 9).trim()))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = PART_NAME.matcher(headers), file = PART_FILE.matcher(headers), mime = PART_TYPE.matcher(headers);
            if (!name.find()) continue;
            String fileName = file.find() ? file.group(1) : null;
            if (fileName == null) value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            parts.put(name.group(1), new String[] {fileName, value, mime.find() ? mime.group(1).trim() : null});
        }
        return parts;
    }

    private static JSONObject json(byte[] raw) throws Exception {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? new JSONObject(text) : new JSONObject();
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hmacHex(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SharedSecret.get().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
