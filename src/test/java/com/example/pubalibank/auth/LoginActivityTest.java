/*
 * Runs the sign-in flow under Robolectric against the test server from ServerSessionBase. The
 * signIn helper fills in and taps the login form, idleUntil waits for the asynchronous reply, and
 * the tests then inspect the started intent, the values stored by SessionManager and the next
 * screen built from that intent. Each test starts signed out, with HomeFragment's static name and
 * number cleared, because static fields outlive any one activity. The tests cover the home screen
 * after sign-in, sign-out followed by a second customer, server error messages, the device-lock
 * prompt to remember credentials, and the form's links.
 */
package com.example.pubalibank.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.pubalibank.MainActivity;
import com.example.pubalibank.R;
import com.example.pubalibank.activities.statement.StatementActivity;
import com.example.pubalibank.fragments.HomeFragment;
import com.example.pubalibank.fragments.SettingsFragment;
import com.example.pubalibank.session.SessionManager;
import com.example.pubalibank.stubs.BankApiServer;
import com.example.pubalibank.utils.DeviceLockPrefsManager;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerSessionBase {
    private Context ctx;
    private SessionManager session;

    @Before
    public void signOut() {
        ctx = RuntimeEnvironment.getApplication();
        session = new SessionManager(ctx);
        // Clears any session a previous sign-in stored; the last test shows that a stored session
        // makes LoginActivity skip the form altogether.
        session.logout();
        HomeFragment.name = HomeFragment.number = "";
    }

    /**
     * Returns as soon as the button is tapped, so callers must wait for the reply themselves; it
     * overloads the base class's no-argument signIn, which the last test calls.
     */
    private LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userNameEt)).setText(user);
        ((EditText) login.findViewById(R.id.passEt)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void signInStoresTheSessionAndHomeShowsTheCustomer() throws Exception {
        LoginActivity login = signIn("01712345678", "Demo@1234");
        // peek leaves the intent queued so getNextStartedActivity below can take it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(session.isLoggedIn());
        assertEquals(1001, session.getUserId());
        assertEquals("Rahim Uddin", session.getUserName());
        // No auth method is set in this test, so a plain sign-in does not remember the
        // credentials.
        assertFalse(new DeviceLockPrefsManager(ctx).isCredentialsRemembered());

        // Building MainActivity from the captured intent carries along whatever extras the login
        // screen put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView nameTv = main.findViewById(R.id.nameTv);
        idleUntil(() -> "Rahim Uddin".contentEquals(nameTv.getText()));
        assertEquals("1101000012345", ((TextView) main.findViewById(R.id.acNumberTv)).getText().toString());
        // The static field holds the fetched account number as well, outside the view.
        assertEquals("1101000012345", HomeFragment.number);

        main.findViewById(R.id.statementLay).performClick();
        assertEquals(StatementActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Statement opens a separate activity, while the tally shortcut replaces the fragment in
        // the container; choosing the settings tab afterwards must leave the back stack empty.
        main.findViewById(R.id.tallyLay).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.example.pubalibank.fragments.TallyFragment);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_settings);
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);
        assertEquals("a tab drops the ledger from Back", 0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void signOutOnSettingsOpensLoginAndTheNextCustomerSeesTheirOwnHome() throws Exception {
        LoginActivity login = signIn("01712345678", "Demo@1234");
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waiting on the static name ensures the home data has arrived before the test signs out.
        idleUntil(() -> "Rahim Uddin".equals(HomeFragment.name));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_settings);
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.logoutBtn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the login screen starts a new task, so Back cannot return
        // to the signed-out home.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertFalse(session.isLoggedIn());
        // Sign-out also clears the static name, which keeps the next customer from seeing the
        // previous one's details.
        assertEquals("", HomeFragment.name);

        // Adds a second account on the server; the returned record's username and password are
        // used to sign in.
        BankApiServer.Customer other = addCustomer(1002, "01812345678", "Other@1234", "Karima Begum");
        // The login screen is built from the sign-out intent, the way the app would open it.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) again.findViewById(R.id.userNameEt)).setText(other.username);
        ((EditText) again.findViewById(R.id.passEt)).setText(other.password);
        again.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        TextView nameTv = home.findViewById(R.id.nameTv);
        // Home must show the second customer's name rather than anything cached from the first.
        idleUntil(() -> "Karima Begum".contentEquals(nameTv.getText()));
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheServersMessage() throws Exception {
        LoginActivity login = signIn("01712345678", "wrong");
        // The message is awaited rather than asserted at once, because it arrives with the server
        // reply.
        idleUntil(() -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.userNameEt)).setText("");
        ((EditText) login.findViewById(R.id.passEt)).setText("Demo@1234");
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> "User id and password are required".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt starts another screen or stores a session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void withTheDeviceLockOnSignInAsksToRememberTheCredentials() throws Exception {
        DeviceLockPrefsManager lock = new DeviceLockPrefsManager(ctx);
        // With auth method 2 stored, a successful sign-in shows a dialog first, and nothing is
        // started until its positive button is pressed.
        lock.setAuthMethod(2);
        LoginActivity login = signIn("01712345678", "Demo@1234");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(login.getMainLooper()).idle();
        // Accepting stores the username and password in DeviceLockPrefsManager, and only after
        // that is MainActivity started.
        assertTrue(lock.isCredentialsRemembered());
        assertEquals("01712345678", lock.getUsername());
        assertEquals("Demo@1234", lock.getPassword());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        lock.clearAllLockPrefs();
    }

    @Test
    public void linksPasswordToggleAndAStoredSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pass = login.findViewById(R.id.passEt);
        // Each tap flips the password field between visible and hidden; masking with
        // TYPE_MASK_VARIATION compares only the variation bits, not the input class.
        login.findViewById(R.id.passwordToggle).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType() & InputType.TYPE_MASK_VARIATION);
        login.findViewById(R.id.passwordToggle).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType() & InputType.TYPE_MASK_VARIATION);
        login.findViewById(R.id.forgotPassTv).performClick();
        assertEquals(ForgotActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.regBtn).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        signIn();  // the base class's sign-in stores a session again
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a session stored, a new LoginActivity finishes at once and starts MainActivity
        // without waiting for input.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
