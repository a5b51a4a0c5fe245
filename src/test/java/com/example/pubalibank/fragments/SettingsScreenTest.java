/*
 * Exercises the settings screen, hosted as SettingsFragment in a themed plain activity, against
 * the demo user held by the base class's server. Before each test the fragment's cache is cleared,
 * and the test waits until the shown profile name matches the server's. Rows are tapped and the
 * main looper idled. The PIN, password, image and edit-profile modals are then found by fragment
 * tag and filled through their TextInputLayouts. Outcomes are judged by field errors, by the title
 * and message of the latest dialog, by whether a modal is still added, and by started intents,
 * server logins and saved preferences.
 */
package com.example.pubalibank.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.example.pubalibank.AppResources;
import com.example.pubalibank.activities.account.MyAccountActivity;
import com.example.pubalibank.activities.verify.VerificationActivity;
import com.example.pubalibank.stubs.BankApiServer;
import com.example.pubalibank.utils.DeviceLockPrefsManager;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings hosted in a plain activity, driven against the server stand-in. */
public class SettingsScreenTest extends ServerSessionBase {
    /**
     * The activity holding the fragment; openSettings replaces it, so a test that calls
     * openSettings again reads from the new activity.
     */
    private FragmentActivity host;

    @Before
    public void openSettings() throws Exception {
        // Clearing the fragment's cache first means the wait below is met by data loaded for this
        // open, which the profile-edit test relies on when it reopens settings to see the edited
        // email.
        SettingsFragment.clearCache();
        host = open(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        // The wait ends only once the shown name equals the server's demo name, so loading is
        // finished before any test taps a row.
        idleUntil(() -> text(host, AppResources.id.profileName).equals(server.demo().name));
    }

    /**
     * The theme is set on the activity before setup, so layouts that use Material views inflate
     * with the app theme; this opens both the settings host and MyAccountActivity, passing the
     * intent through.
     */
    static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        c.get().setTheme(AppResources.style.Theme_PubaliBank);
        return c.setup().get();
    }

    static String text(FragmentActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Returns the view looked up again after the click and idle, for callers that want its state
     * afterwards.
     */
    private View tap(int id) throws Exception {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(id);
    }

    /** The modal a row opened, found by its tag. */
    private DialogFragment modal(String tag) {
        // The tag is the assertion message, so a row that opened no modal is reported by name.
        DialogFragment f = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    private static void type(DialogFragment f, int id, String value) {
        ((TextInputLayout) f.requireView().findViewById(id)).getEditText().setText(value);
    }

    /** Opens the PIN update modal with the current PIN and a new one typed twice. */
    private DialogFragment pinUpdate(String current, String next) throws Exception {
        // The new PIN goes into both the new and confirm fields, so the modal's match check passes
        // and only the current PIN decides the outcome.
        tap(AppResources.id.updatePinRow);
        DialogFragment f = modal("PinUpdateModal");
        type(f, AppResources.id.currentPinInput, current);
        type(f, AppResources.id.newPinUpdateInput, next);
        type(f, AppResources.id.confirmPinUpdateInput, next);
        return f;
    }

    private static CharSequence error(DialogFragment f, int id) {
        return ((TextInputLayout) f.requireView().findViewById(id)).getError();
    }

    /**
     * Reads the title of the most recent dialog, which is the notice shown after a save attempt.
     */
    private static String noticeTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(AppResources.id.noticeTitle)).getText().toString();
    }

    @Test
    public void showsTheProfileWithItsStatusChipAndOpensTheServersLinks() throws Exception {
        assertEquals(server.demo().email, text(host, AppResources.id.profileEmail));
        assertEquals(server.demo().status, ((Chip) host.findViewById(AppResources.id.verificationStatusChip)).getText().toString());
        tap(AppResources.id.privacyRow);
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "/pages/privacy", view.getDataString());
        tap(AppResources.id.termsRow);
        assertEquals(server.baseUrl() + "/pages/terms", shadowOf(host).getNextStartedActivity().getDataString());
        tap(AppResources.id.accountVerificationRow);
        assertEquals(VerificationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setsUpAPinThenUpdatesItAndAWrongCurrentPinShowsUnderItsField() throws Exception {
        // A PIN of 5678 is set first; the update then tries 1234 as the current PIN and is
        // expected to fail, and it succeeds once the current PIN is retyped as 5678.
        tap(AppResources.id.newPinSetupRow);
        DialogFragment setup = modal("PinSetupModal");
        type(setup, AppResources.id.newPinInput, "5678");
        type(setup, AppResources.id.confirmPinInput, "5678");
        setup.requireView().findViewById(AppResources.id.setupPinButton).performClick();
        idleUntil(() -> !setup.isAdded());
        assertEquals("PIN set ✅", noticeTitle());

        DialogFragment update = pinUpdate("1234", "2468");
        View button = update.requireView().findViewById(AppResources.id.updatePinButton);
        button.performClick();
        // The field error appears only after the server reply is handled, so it is awaited; the
        // same modal is reused for the retry with only the current PIN changed.
        idleUntil(() -> error(update, AppResources.id.currentPinInput) != null);
        assertEquals("The current PIN is incorrect", error(update, AppResources.id.currentPinInput).toString());
        assertEquals("Failed ❌", noticeTitle());

        type(update, AppResources.id.currentPinInput, "5678");
        button.performClick();
        idleUntil(() -> !update.isAdded());
        assertEquals("Updated ✅", noticeTitle());
    }

    @Test
    public void aPinUpdateReplyThatSaysItFailedShowsItsMessageAndKeepsTheModal() throws Exception {
        // The getUpdatePin reply is set to success false with a message; that message must reach
        // the notice while the PIN modal stays added.
        answer("getUpdatePin", new JSONObject().put("success", false).put("message", "PIN changes are paused"));
        DialogFragment pin = pinUpdate("1234", "4321");
        View update = pin.requireView().findViewById(AppResources.id.updatePinButton);
        update.performClick();
        // The button turning enabled again marks the reply as handled, so the notice is read only
        // after that.
        idleUntil(update::isEnabled);
        assertEquals("Failed ❌", noticeTitle());
        assertEquals("PIN changes are paused",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(AppResources.id.noticeMessage)).getText().toString());
        assertTrue(pin.isAdded());
    }

    @Test
    public void changesThePasswordThatTheNextSignInChecks() throws Exception {
        // The old password is read before the change, so the test can show afterwards that the
        // server rejects it with 401 and accepts the new one with success true.
        String old = server.demo().password;
        tap(AppResources.id.changePasswordRow);
        DialogFragment f = modal("ChangePasswordModal");
        type(f, AppResources.id.currentPasswordInput, old);
        type(f, AppResources.id.newPasswordInput, "Fresh@2025");
        type(f, AppResources.id.confirmPasswordInput, "Fresh@2025");
        f.requireView().findViewById(AppResources.id.saveButton).performClick();
        idleUntil(() -> !f.isAdded());
        // call sends a public login post through helper and returns its status and JSON, so the
        // check goes through the server and not through the screen.
        assertEquals(401, call(cb -> helper.publicPost(BankApiServer.LOGIN, new JSONObject()
                .put("username", server.demo().username).put("password", old), cb)).status);
        assertTrue(call(cb -> helper.publicPost(BankApiServer.LOGIN, new JSONObject()
                .put("username", server.demo().username).put("password", "Fresh@2025"), cb)).json.getBoolean("success"));
    }

    @Test
    public void pinAndPasswordFieldsAreCheckedAndAWrongPasswordIsShownUnderItsField() throws Exception {
        tap(AppResources.id.updatePinRow);
        DialogFragment pin = modal("PinUpdateModal");
        View update = pin.requireView().findViewById(AppResources.id.updatePinButton);
        // Errors are read right after each click with no wait, so these checks happen before any
        // request. The cases are an empty current PIN, a seven-digit new PIN that gets the
        // pin_helper text, and a confirm that differs by one digit, which gets pin_error_mismatch.
        update.performClick();
        assertEquals("Current pin is required", error(pin, AppResources.id.currentPinInput).toString());
        type(pin, AppResources.id.currentPinInput, "1234");
        type(pin, AppResources.id.newPinUpdateInput, "1234567");
        update.performClick();
        assertEquals(host.getString(AppResources.string.pin_helper), error(pin, AppResources.id.newPinUpdateInput).toString());
        type(pin, AppResources.id.newPinUpdateInput, "4321");
        type(pin, AppResources.id.confirmPinUpdateInput, "4322");
        update.performClick();
        assertEquals(host.getString(AppResources.string.pin_error_mismatch), error(pin, AppResources.id.confirmPinUpdateInput).toString());

        // Cancel removes the modal once the looper has run the fragment transaction.
        pin.requireView().findViewById(AppResources.id.cancelUpdatePinButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pin.isAdded());

        tap(AppResources.id.changePasswordRow);
        DialogFragment pw = modal("ChangePasswordModal");
        type(pw, AppResources.id.currentPasswordInput, "not-my-password");
        // A five-letter new password gets the password_helper text at once. With valid new and
        // confirm values, the wrong current password goes to the server; its error is awaited, and
        // the modal stays open.
        type(pw, AppResources.id.newPasswordInput, "short");
        View save = pw.requireView().findViewById(AppResources.id.saveButton);
        save.performClick();
        assertEquals(host.getString(AppResources.string.password_helper), error(pw, AppResources.id.newPasswordInput).toString());
        type(pw, AppResources.id.newPasswordInput, "Fresh@2025");
        type(pw, AppResources.id.confirmPasswordInput, "Fresh@2025");
        save.performClick();
        idleUntil(() -> error(pw, AppResources.id.currentPasswordInput) != null);
        assertEquals("The current password is incorrect", error(pw, AppResources.id.currentPasswordInput).toString());
        assertTrue(pw.isAdded());
    }

    @Test
    public void editsTheProfileInMyAccountAndSettingsShowsIt() throws Exception {
        // Tapping the profile header starts MyAccountActivity; Robolectric only records started
        // activities, so the captured intent is used to open it here.
        tap(AppResources.id.profileHeaderContainer);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), next.getComponent().getClassName());
        MyAccountActivity account = open(MyAccountActivity.class, next);
        idleUntil(() -> text(account, AppResources.id.profileName).equals(server.demo().name));

        // The image modal opens from the profile picture and must be removed by its close button.
        account.findViewById(AppResources.id.profileImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment image = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("ImageModalFragment");
        image.requireView().findViewById(AppResources.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.isAdded());

        account.findViewById(AppResources.id.editProfileBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("EditProfileBottomSheet");
        View v = sheet.requireView();
        ((TextView) v.findViewById(AppResources.id.emailEt)).setText("karim.example.com");
        v.findViewById(AppResources.id.saveBtn).performClick();
        idleUntil(() -> "The email is not valid".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) v.findViewById(AppResources.id.nameEt)).setText("Karim Ahmed");
        ((TextView) v.findViewById(AppResources.id.emailEt)).setText("karim@example.com");
        v.findViewById(AppResources.id.saveBtn).performClick();
        idleUntil(() -> text(account, AppResources.id.profileName).equals("Karim Ahmed"));
        assertEquals("karim@example.com", text(account, AppResources.id.profileEmail));

        // Reopening settings clears the cache and waits for the profile to load again, so the
        // header must show the email now stored on the server.
        openSettings();
        assertEquals("karim@example.com", text(host, AppResources.id.profileEmail));
    }

    @Test
    public void deviceLockTurnsOnOnlyWithASecureLockScreen() throws Exception {
        // Without a secure lock screen, tapping the row leaves both the switch and the saved
        // preference off and opens the system security settings. Once the keyguard shadow reports
        // a secure lock, the same row turns both on with a toast, and a further tap turns both
        // off.
        Context app = RuntimeEnvironment.getApplication();
        DeviceLockPrefsManager prefs = new DeviceLockPrefsManager(app);
        MaterialSwitch lock = host.findViewById(AppResources.id.deviceLockSwitch);
        tap(AppResources.id.deviceLockRow);
        assertFalse(lock.isChecked());
        assertFalse(prefs.isDeviceLockEnabled());
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        tap(AppResources.id.deviceLockRow);
        assertTrue(lock.isChecked());
        assertTrue(prefs.isDeviceLockEnabled());
        assertEquals("Device Lock Enabled", ShadowToast.getTextOfLatestToast());
        tap(AppResources.id.deviceLockRow);
        assertFalse(lock.isChecked());
        assertFalse(prefs.isDeviceLockEnabled());
    }
}
