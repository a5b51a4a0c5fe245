// Part of the bank API server stand-in (BankApiServer): the account and settings keys (PIN update
// and setup, password change, profile edit, KYC verification). The signed-in customer's PIN and
// document live here, in memory, beside the server's Customer; every answer reads that state. The
// document images are held by the server and served at the addresses handed out.
package com.example.pubalibank.stubs;

import com.example.pubalibank.stubs.BankApiServer.Call;
import com.example.pubalibank.stubs.BankApiServer.Customer;
import com.example.pubalibank.stubs.BankApiServer.Refusal;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONObject;

final class AccountRoutes {
    private static final String NID = "Nid Card Document", PASSPORT = "Passport Document";

    /** A customer's KYC document as last submitted. */
    private static final class Kyc { String type, number, one, two, status; }

    static void register(BankApiServer s) throws IOException {
        Map<Customer, String> pins = new ConcurrentHashMap<>();
        Map<Customer, Kyc> docs = new ConcurrentHashMap<>();
        Customer demo = s.demo();
        pins.put(demo, "1234");
        demo.pinSetup = true;
        demo.status = "Rejected";  // the seeded document was rejected; the customer must resubmit
        Kyc seeded = new Kyc();
        seeded.type = NID;
        seeded.number = "1990123456789";
        seeded.one = s.store("/storage/kyc/" + demo.id + "/nid-front.jpg", "image/jpeg", placeholderJpeg(0x1565C0));
        seeded.two = s.store("/storage/kyc/" + demo.id + "/nid-back.jpg", "image/jpeg", placeholderJpeg(0x2E7D32));
        seeded.status = "Rejected";
        docs.put(demo, seeded);

        s.route("getUpdatePin", "/api/account/pin/update", call -> {
            if (!call.body.optString("oldPin").equals(pins.get(call.customer)))
                throw new Refusal(422, "The current PIN is incorrect");
            pins.put(call.customer, pin(call.body.optString("newPin")));
            return BankApiServer.ok().put("message", "Your PIN has been changed");
        });
        s.route("getSetupPin", "/api/account/pin/setup", call -> {
            pins.put(call.customer, pin(call.body.optString("pin")));
            call.customer.pinSetup = true;
            return BankApiServer.ok().put("message", "Your PIN has been set");
        });
        s.route("getChangePassword", "/api/account/password", call -> {
            String next = call.body.optString("new_password");
            if (!call.body.optString("current_password").equals(call.customer.password))
                throw new Refusal(422, "The current password is incorrect");
            if (next.length() < 8) throw new Refusal(422, "The new password needs at least 8 characters");
            call.customer.password = next;
            return BankApiServer.ok().put("message", "Your password has been changed");
        });
        s.route("getUpdateProfile", "/api/account/profile", call -> {
            String name = call.body.optString("name").trim(), email = call.body.optString("email").trim();
            if (name.isEmpty()) throw new Refusal(422, "The name is required");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal(422, "The email is not valid");
            call.customer.name = name;
            call.customer.email = email;
            return BankApiServer.ok().put("message", "Profile updated")
                    .put("data", new JSONObject().put("name", name).put("email", email));
        });
        s.route("getVerification", "/api/account/verification", call -> {
            Kyc k = docs.get(call.customer);
            return k == null ? BankApiServer.ok() : BankApiServer.ok().put("data", json(k));
        });
        s.route("getUpdateVerification", "/api/account/verification/update", call -> {
            Kyc old = docs.get(call.customer);
            if (old != null && !"Rejected".equals(old.status))
                throw new Refusal(422, "The verification is " + old.status + " and cannot be resubmitted");
            Map<String, String[]> parts = BankApiServer.multipart(call.contentType, call.raw);
            Kyc k = new Kyc();
            k.type = text(parts, "type");
            k.number = text(parts, "doc_number");
            if (!NID.equals(k.type) && !PASSPORT.equals(k.type)) throw new Refusal(422, "Unknown document type");
            if (k.number.length() < 6) throw new Refusal(422, "The document number needs at least 6 characters");
            // A file not sent again keeps the one stored for the same type.
            boolean sameType = old != null && k.type.equals(old.type);
            k.one = file(s, call, parts, "document_one", sameType ? old.one : null);
            k.two = NID.equals(k.type) ? file(s, call, parts, "document_two", sameType ? old.two : null) : null;
            if (k.one == null || (NID.equals(k.type) && k.two == null)) throw new Refusal(422, "The document images are required");
            k.status = call.customer.status = "Pending";
            docs.put(call.customer, k);
            return BankApiServer.ok().put("message", "Submitted for review").put("data", json(k));
        });
    }

    private static String pin(String pin) {
        if (!pin.matches("\\d{4,6}")) throw new Refusal(422, "The PIN must be 4 to 6 digits");
        return pin;
    }

    private static JSONObject json(Kyc k) throws Exception {
        return new JSONObject().put("type", k.type).put("doc_number", k.number)
                .put("document_one", k.one == null ? "" : k.one).put("document_two", k.two == null ? "" : k.two)
                .put("status", k.status);
    }

    private static String text(Map<String, String[]> parts, String name) {
        String[] p = parts.get(name);
        return p == null ? "" : p[1].trim();
    }

    /** The address of an uploaded image part, now held by the server, or the kept one when none was sent. */
    private static String file(BankApiServer s, Call call, Map<String, String[]> parts, String name, String kept) {
        String[] p = parts.get(name);
        if (p == null || p[0] == null || p[1].isEmpty()) return kept;
        return s.store("/storage/kyc/" + call.customer.id + "/" + p[1].length() + "-" + p[0],
                p[2] == null ? "application/octet-stream" : p[2], p[1].getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A plain placeholder photo of a seeded document side: one solid colour. */
    private static byte[] placeholderJpeg(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 200];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 320, 200, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
