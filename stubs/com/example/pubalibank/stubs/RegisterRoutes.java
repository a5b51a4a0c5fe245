// Part of the bank API server stand-in (BankApiServer): registration of a new customer, the
// one-time codes sent to a phone (for a registration or a password reset) and a new password after
// a checked reset code. These paths are answered before any sign-in. Each code is drawn at random;
// the stand-in hands it on only through its own state (code()), as the SMS would reach the user.
package com.example.pubalibank.stubs;

import com.example.pubalibank.stubs.BankApiServer.Customer;
import com.example.pubalibank.stubs.BankApiServer.Refusal;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class RegisterRoutes {
    public static final String REGISTER = "/api/auth/register", SEND_CODE = "/api/auth/send-otp",
            VERIFY_CODE = "/api/auth/verify-otp", RESET_PASSWORD = "/api/auth/reset-password";
    private static final Map<BankApiServer, RegisterRoutes> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** A registration: the customer it makes, its text fields and the byte size of each image sent. */
    public static final class Registration {
        public final Customer customer = new Customer();
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, Integer> files = new HashMap<>();
    }

    public final Map<String, Registration> pending = new ConcurrentHashMap<>();  // phone -> code not yet checked
    public final Map<String, Registration> registered = new ConcurrentHashMap<>();  // phone -> checked
    private final Map<String, String> codes = new ConcurrentHashMap<>();  // purpose:phone -> open code
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();  // phone -> token
    private final SecureRandom random = new SecureRandom();
    private final BankApiServer server;

    private RegisterRoutes(BankApiServer server) { this.server = server; }

    static void register(BankApiServer s) {
        RegisterRoutes r = new RegisterRoutes(s);
        STATES.put(s, r);
        s.openRoute(REGISTER, r::registerCustomer);
        s.openRoute(SEND_CODE, ex -> r.sendCode(BankApiServer.readBody(ex)));
        s.openRoute(VERIFY_CODE, ex -> r.verifyCode(BankApiServer.readBody(ex)));
        s.openRoute(RESET_PASSWORD, ex -> r.resetPassword(BankApiServer.readBody(ex)));
    }

    public static RegisterRoutes of(BankApiServer s) { return STATES.get(s); }

    /** The open code last sent to this phone for "register" or "reset"; null when none is open. */
    public String code(String purpose, String phone) { return codes.get(purpose + ":" + phone); }

    private JSONObject registerCustomer(HttpExchange ex) throws Exception {
        Registration reg = new Registration();
        Map<String, String[]> parts = BankApiServer.multipart(ex.getRequestHeaders().getFirst("Content-Type"),
                ex.getRequestBody().readAllBytes());
        for (Map.Entry<String, String[]> p : parts.entrySet()) {
            String[] part = p.getValue();
            if (part[0] == null) reg.fields.put(p.getKey(), part[1]);
            else if (!part[1].isEmpty()) reg.files.put(p.getKey(), part[1].length());
        }
        Map<String, String> f = reg.fields;
        for (String k : new String[] {"name", "phone", "email", "dob", "id_type", "id_number", "password"})
            if (f.getOrDefault(k, "").trim().isEmpty()) throw new Refusal(422, "The " + k + " field is required");
        String phone = f.get("phone").trim(), email = f.get("email").trim();
        if (!phone.matches("01[3-9]\\d{8}")) throw new Refusal(422, "Invalid mobile number");
        checkPassword(f.get("password"), f.get("password_confirmation"));
        boolean nid = f.get("id_type").equals("nid");
        if (!nid && !f.get("id_type").equals("passport")) throw new Refusal(422, "Unknown ID type");
        if (!reg.files.containsKey("id_front") || (nid && !reg.files.containsKey("id_back")) || !reg.files.containsKey("selfie"))
            throw new Refusal(422, "The ID images and the selfie are required");
        synchronized (this) {
            if (server.customers.containsKey(phone)) throw new Refusal(409, "This phone number is already registered");
            int id = 1000;
            for (Customer c : server.customers.values()) {
                if (email.equalsIgnoreCase(c.email)) throw new Refusal(409, "This email is already registered");
                id = Math.max(id, c.id);
            }
            for (Registration p : pending.values()) {
                if (!p.customer.phone.equals(phone) && email.equalsIgnoreCase(p.customer.email))
                    throw new Refusal(409, "This email is already registered");
                id = Math.max(id, p.customer.id);
            }
            Customer c = reg.customer;
            c.id = id + 1;
            c.username = c.phone = phone;
            c.name = f.get("name").trim();
            c.email = email;
            c.password = f.get("password");
            c.status = "Pending";  // documents wait for review
            c.accountNumber = String.format("1101%09d", c.id);
            pending.put(phone, reg);  // a second try before the code replaces the first
        }
        issue("register", phone);
        return BankApiServer.ok().put("message", "Registration received. Enter the code sent to " + phone + ".")
                .put("phone", phone);
    }

    private JSONObject sendCode(JSONObject body) throws Exception {
        String phone = body.optString("phone").trim(), purpose = body.optString("purpose");
        if (purpose.equals("register")) {
            if (!pending.containsKey(phone)) throw new Refusal(404, "No registration waits for this number");
        } else if (purpose.equals("reset")) {
            if (!server.customers.containsKey(phone)) throw new Refusal(404, "No account with this phone number");
        } else throw new Refusal(422, "Unknown purpose");
        issue(purpose, phone);
        return BankApiServer.ok().put("message", "A code was sent to " + phone + ".");
    }

    private JSONObject verifyCode(JSONObject body) throws Exception {
        String phone = body.optString("phone").trim(), purpose = body.optString("purpose"), key = purpose + ":" + phone;
        String open = codes.get(key);
        if (open == null) throw new Refusal(422, "No code is open for this number: ask for a new one");
        if (!open.equals(body.optString("otp").trim())) throw new Refusal(422, "Invalid code");
        codes.remove(key);  // one use
        if (purpose.equals("reset")) {
            String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            resetTokens.put(phone, token);
            return BankApiServer.ok().put("verified", true).put("reset_token", token)
                    .put("message", "Code verified. Set a new password.");
        }
        Registration reg = pending.remove(phone);
        if (reg == null) throw new Refusal(404, "No registration waits for this number");
        if (server.customers.putIfAbsent(phone, reg.customer) != null)
            throw new Refusal(409, "This phone number is already registered");
        registered.put(phone, reg);
        return BankApiServer.ok().put("verified", true)
                .put("message", "Phone number verified. Sign in with your mobile number and password.");
    }

    private JSONObject resetPassword(JSONObject body) throws Exception {
        String phone = body.optString("phone").trim(), token = resetTokens.get(phone);
        if (token == null || !token.equals(body.optString("reset_token")))
            throw new Refusal(403, "Verify a reset code first");
        String password = body.optString("password");
        checkPassword(password, body.optString("password_confirmation"));
        resetTokens.remove(phone);
        server.customers.get(phone).password = password;
        return BankApiServer.ok().put("message", "Password updated. Sign in with your new password.");
    }

    // ---------------- helpers ----------------

    private void issue(String purpose, String phone) {
        codes.put(purpose + ":" + phone, String.format("%06d", random.nextInt(1_000_000)));  // replaces an older one
    }

    private static void checkPassword(String password, String confirmation) {
        if (password == null || password.length() < 8) throw new Refusal(422, "The password must be at least 8 characters");
        if (!password.equals(confirmation)) throw new Refusal(422, "The password confirmation does not match");
    }
}
