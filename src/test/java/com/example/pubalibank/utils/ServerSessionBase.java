/*
 * Base class for tests that talk to BankApiServer over HTTP. Before each test it signs in the demo
 * customer and stores the token, base URL, endpoint map and user id through SessionManager, so
 * AppRequestHelper can make signed calls. The call and idleUntil helpers turn Volley's callback
 * delivery into a blocking wait by running the main looper. After a test that replaced an answer
 * the server is stopped, so the next test starts a new one with its default routes.
 */
package com.example.pubalibank.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.example.pubalibank.R;
import com.example.pubalibank.session.SessionManager;
import com.example.pubalibank.stubs.BankApiServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in once per class and stores a session from a real sign-in answer. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerSessionBase {
    /**
     * It is static so it outlives the per-test instances; null means the next signIn starts a new
     * server.
     */
    protected static BankApiServer server;
    protected AppRequestHelper helper;
    protected JSONObject login;

    /**
     * Either callback sets done, so a failed call also ends the wait; on error json stays null and
     * status holds the HTTP code.
     */
    public static final class Reply { public JSONObject json; public int status; boolean done; }

    public interface Send { void to(AppRequestHelper.SecureRequestCallback cb) throws Exception; }

    /**
     * A hook run once, right after a server starts, so subclasses can add their own routes.
     */
    protected void routes(BankApiServer s) { }

    @Before
    public void signIn() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // routes runs only when a server starts, so the routes it adds live as long as that
        // server.
        if (server == null) routes(server = BankApiServer.start(ctx));
        helper = new AppRequestHelper(ctx);
        // The public sign-in goes to the base URL from the app's resources.
        helper.setBaseUrl(ctx.getString(R.string.api_base_url));
        signIn(server.demo());
    }

    /** Stores a session from a real sign-in answer for c. */
    protected void signIn(BankApiServer.Customer c) throws Exception {
        // If the sign-in is refused, call leaves json null and the next line throws a
        // NullPointerException.
        login = call(cb -> helper.publicPost(BankApiServer.LOGIN,
                new JSONObject().put("username", c.username).put("password", c.password), cb)).json;
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveLoginSession(login.getString("access_token"), login.getString("base_url"),
                login.getJSONObject("endpoints").toString());
        session.storeUserId(login.getInt("user_id"));
    }

    /** A customer added to the server stand-in's customers, as it keeps its seeded one. */
    protected static BankApiServer.Customer addCustomer(int id, String username, String password, String name) {
        BankApiServer.Customer c = new BankApiServer.Customer();
        c.id = id;
        c.username = c.phone = username;
        c.password = password;
        c.name = name;
        // The account number is 11010000 followed by the id, so id 42 gives 1101000042.
        c.accountNumber = "11010000" + id;
        // Customers are keyed by username, so a second customer with the same username replaces
        // the first.
        server.customers.put(username, c);
        return c;
    }

    /**
     * It is static because the replacement is made on the shared server; restoreAnswers reads and
     * clears it after each test.
     */
    private static boolean answerReplaced;

    /** The server stand-in gives this reply to key for the rest of the test; the next test gets a fresh one. */
    protected void answer(String key, JSONObject reply) throws Exception {
        // The path comes from the endpoint map returned at sign-in, so the replacement answers at
        // the address the app resolves the key to.
        server.route(key, login.getJSONObject("endpoints").getString(key), call -> reply);
        answerReplaced = true;
    }

    @After
    public void restoreAnswers() {
        // Stopping the server drops every replaced answer; the next signIn sees null and starts a
        // fresh server.
        if (answerReplaced) stopServer();
        answerReplaced = false;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    protected static Reply call(Send send) throws Exception {
        Reply r = new Reply();
        send.to(new AppRequestHelper.SecureRequestCallback() {
            @Override public void onSuccess(JSONObject json) { r.json = json; r.done = true; }
            @Override public void onError(String m, int status, String raw) { r.status = status; r.done = true; }
        });
        idleUntil(() -> r.done);
        return r;
    }

    /** Volley delivers on the main looper: run it until the condition holds, for up to 10 s. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s from now on the system clock. The condition is checked first, so
        // one that already holds returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            // Runs the callbacks posted to the main looper, where an exception thrown inside one
            // propagates out of this method; the 5 ms sleep gives the network threads time to
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
