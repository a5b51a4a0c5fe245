/*
 * Checks the signed-request scheme against BankApiServer. Helper calls by endpoint key must reach
 * the signed-in customer's data. A challenge answered once must not be replayable and must be
 * signed for itself. A key with an extra path and query must resolve through the stored endpoint
 * map. The raw method makes HTTP calls by hand so the challenge headers can be set or reused
 * freely.
 */
package com.example.pubalibank.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.pubalibank.stubs.BankApiServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

public class SignedRequestTest extends ServerSessionBase {

    /**
     * Adds an echo key that reports the full path, the part after the registered path, and the x
     * query value, so key resolution can be inspected.
     */
    @Override protected void routes(BankApiServer s) {
        s.route("echo", "/api/test/echo", c -> BankApiServer.ok()
                .put("path", c.path).put("tail", c.tail).put("x", c.query.get("x")));
    }

    @Test
    public void secureCallByKeyGetsTheSignedInCustomersAccount() throws Exception {
        Reply r = call(cb -> helper.secureGetByKey("getMyAccount", cb));
        JSONObject data = r.json.getJSONObject("data");
        assertEquals(server.demo().name, data.getString("name"));
        assertEquals(server.demo().accountNumber, data.getString("account_number"));
    }

    @Test
    public void replayedChallengeAndWrongSignatureAreRefused() throws Exception {
        String base = login.getString("base_url"), token = login.getString("access_token");
        String url = base + login.getJSONObject("endpoints").getString("getMyAccount");
        // A fresh challenge is fetched with the bearer token alone, so no challenge headers are
        // sent.
        String ch = raw(base + BankApiServer.CHALLENGE, token, null, null).getString("challenge");
        // The first use of a signed challenge succeeds with status 200.
        assertEquals(200, raw(url, token, ch, AppSignature.generate(ch)).getInt("status"));
        // The same challenge and signature sent a second time are refused with 401.
        JSONObject replay = raw(url, token, ch, AppSignature.generate(ch));
        assertEquals(401, replay.getInt("status"));
        assertFalse(replay.getBoolean("success"));
        String ch2 = raw(base + BankApiServer.CHALLENGE, token, null, null).getString("challenge");
        // A new challenge sent with the old challenge's signature is also refused with 401, so the
        // signature is tied to its challenge.
        assertEquals(401, raw(url, token, ch2, AppSignature.generate(ch)).getInt("status"));
    }

    @Test
    public void keyWithExtraPathAndQueryResolvesThroughTheStoredMap() throws Exception {
        // echo is resolved through the endpoint map, with /5 and the query appended to the
        // registered path.
        JSONObject echo = call(cb -> helper.secureGetByKey("echo/5?x=1", cb)).json;
        assertEquals("/api/test/echo/5", echo.getString("path"));
        assertEquals("/5", echo.getString("tail"));
        assertEquals("1", echo.getString("x"));
    }

    private static JSONObject raw(String url, String token, String challenge, String response) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (challenge != null) {
            c.setRequestProperty("X-Dev-CodeSpera", challenge);
            c.setRequestProperty("X-Dev-CodeSpera-Response", response);
        }
        int status = c.getResponseCode();
        // HttpURLConnection's getInputStream throws for error statuses, so the body is read from
        // getErrorStream at 400 and above; the status is then added to the parsed JSON.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).put("status", status);
        }
    }
}
