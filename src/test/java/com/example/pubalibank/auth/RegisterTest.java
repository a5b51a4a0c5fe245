/*
 * Walks the registration and password-reset flows under Robolectric against the test server,
 * acting through the UI as a user would. fillUpToPassword carries a RegisterActivity through the
 * info, document and selfie steps of its ViewFlipper, answering each picker or camera request by
 * hand, and stops at step 3, where the password is typed. RegisterRoutes.of(server) exposes the
 * pending registrations and the codes the server issued, so tests can type the code the screen
 * expects and check what was uploaded. loginReply posts straight to the login route to prove when
 * an account can and cannot sign in.
 */
package com.example.pubalibank.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.pubalibank.R;
import com.example.pubalibank.stubs.BankApiServer;
import com.example.pubalibank.stubs.RegisterRoutes;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ServerSessionBase {

    // ---------------- what a user does ----------------

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs whatever the click posted, such as dialogs, picker launches and
     * flipper changes.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The error shown under the field, on the TextInputLayout that holds it. */
    private static CharSequence error(Activity a, int id) {
        // Errors are set on the enclosing TextInputLayout, not on the field itself, so the loop
        // climbs the parents until it finds one; the field must sit inside such a layout.
        ViewParent p = a.findViewById(id).getParent();
        while (!(p instanceof TextInputLayout)) p = p.getParent();
        return ((TextInputLayout) p).getError();
    }

    private static int step(RegisterActivity a) {
        // The displayed child is the step number: 0 info, 1 document, 2 selfie, 3 password, as
        // fillUpToPassword asserts.
        return ((ViewFlipper) a.findViewById(R.id.activityFlipper)).getDisplayedChild();
    }

    /** Answers the picker or camera the screen opened, as the system would. */
    private static void answerPicker(Activity a, Intent data) {
        // The screen must already have started an activity for result, or there is no request to
        // answer.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    private static Intent started(Activity a, Class<?> screen) {
        // Drains started intents until one targets the given screen; any others taken on the way
        // are discarded, and null means none was started.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        return null;
    }

    private static Intent image(String name) throws Exception {
        // A small real file is written, whose content is "image " plus the name, so its size is
        // known: "image front.jpg" is 15 bytes, which the first test compares with the stored
        // id_front size.
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        Files.write(f.toPath(), ("image " + name).getBytes());
        return new Intent().setData(Uri.fromFile(f));
    }

    /** Fills every step up to the password, with NID images or a passport. */
    private RegisterActivity fillUpToPassword(String phone, String email, boolean nid) throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.nameEt, "Karim Hossain");
        type(reg, R.id.phoneEt, phone);
        type(reg, R.id.emailEt, email);
        tap(reg, R.id.birthEt);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field reads 1990-05-15.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-15", ((TextView) reg.findViewById(R.id.birthEt)).getText().toString());
        tap(reg, R.id.infoSubmit);
        assertEquals(1, step(reg));

        // The NID or passport button chooses the document type before the number and images are
        // entered.
        tap(reg, nid ? R.id.nidBtn : R.id.passportBtn);
        type(reg, R.id.docNumberEt, nid ? "1990123456" : "AB1234567");
        tap(reg, R.id.documentOneLay);
        answerPicker(reg, image("front.jpg"));
        TextView front = reg.findViewById(R.id.upload_front_txt);
        idleUntil(() -> front.getText().toString().equals(reg.getString(R.string.reg_image_attached)));
        // Only the NID path needs a back image; the passport path skips it.
        if (nid) {
            tap(reg, R.id.documentTwoLay);
            answerPicker(reg, image("back.jpg"));
            TextView back = reg.findViewById(R.id.upload_back_txt);
            idleUntil(() -> back.getText().toString().equals(reg.getString(R.string.reg_image_attached)));
        }
        tap(reg, R.id.docSubmit);
        assertEquals(2, step(reg));

        tap(reg, R.id.takeImageCardLay);
        // The camera result is a 40 by 40 bitmap in the "data" extra, the form in which an
        // image-capture request returns a thumbnail.
        answerPicker(reg, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        TextView selfie = reg.findViewById(R.id.takeImageTxt);
        // The selfie label switching to the retake text shows the bitmap was accepted.
        idleUntil(() -> selfie.getText().toString().equals(reg.getString(R.string.reg_retake_selfie)));
        tap(reg, R.id.docUpload);
        assertEquals(3, step(reg));
        return reg;
    }

    private static VerificationActivity codeScreen(Intent intent) {
        return Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
    }

    private Reply loginReply(String user, String password) throws Exception {
        return call(cb -> helper.publicPost(BankApiServer.LOGIN,
                new JSONObject().put("username", user).put("password", password), cb));
    }

    // ---------------- tests ----------------

    @Test
    public void registersThroughEveryStepVerifiesTheCodeAndSignsIn() throws Exception {
        RegisterActivity reg = fillUpToPassword("01811223344", "karim@example.com", true);
        type(reg, R.id.passEt, "Karim#2024");
        type(reg, R.id.conPasswordEt, "Karim#2024");
        tap(reg, R.id.regBtn);
        // After the register tap the screen waits for the reply and shows an AlertDialog, whose
        // positive button leads on to the code screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The server holds the registration as pending under the phone number, with its fields and
        // the size of each uploaded file.
        RegisterRoutes.Registration sent = RegisterRoutes.of(server).pending.get("01811223344");
        assertEquals("1990123456", sent.fields.get("id_number"));
        assertEquals("image front.jpg".length(), (int) sent.files.get("id_front"));
        assertTrue(sent.files.containsKey("id_back") && sent.files.containsKey("selfie"));
        assertEquals(401, loginReply("01811223344", "Karim#2024").status);  // not before the code

        VerificationActivity otp = codeScreen(started(reg, VerificationActivity.class));
        assertTrue(((TextView) otp.findViewById(R.id.otp_desc)).getText().toString().contains("01811223344"));
        // The expected code is read from the server for the "register" purpose and this phone.
        type(otp, R.id.otpEt, RegisterRoutes.of(server).code("register", "01811223344"));
        tap(otp, R.id.verifyBtn);
        idleUntil(otp::isFinishing);
        // A correct code finishes the code screen and starts LoginActivity.
        assertNotNull(started(otp, LoginActivity.class));

        Reply login = loginReply("01811223344", "Karim#2024");
        assertEquals("Karim Hossain", login.json.getString("name"));
        // The new customer can sign in now, but the account status is Pending.
        assertEquals("Pending", server.customers.get("01811223344").status);
    }

    @Test
    public void forgottenPasswordIsResetByCodeAfterAWrongOneAndTheNewOneSignsIn() throws Exception {
        String phone = server.demo().phone, old = server.demo().password;
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // A number with no account gets the server's error under the phone field.
        type(forgot, R.id.phoneEt, "01999999999");
        tap(forgot, R.id.otpSendBtn);
        idleUntil(() -> error(forgot, R.id.phoneEt) != null);
        assertEquals("No account with this phone number", error(forgot, R.id.phoneEt).toString());

        type(forgot, R.id.phoneEt, phone);
        tap(forgot, R.id.otpSendBtn);
        Intent[] toCode = new Intent[1];
        // The one-element array carries the found intent out of the lambda; started consumes
        // intents, so it can't be called a second time to fetch the same one.
        idleUntil(() -> (toCode[0] = started(forgot, VerificationActivity.class)) != null);
        VerificationActivity otp = codeScreen(toCode[0]);
        String first = RegisterRoutes.of(server).code("reset", phone);

        // a wrong code is refused; a resent code replaces the first
        type(otp, R.id.otpEt, first.equals("000000") ? "111111" : "000000");
        tap(otp, R.id.verifyBtn);
        idleUntil(() -> error(otp, R.id.otpEt) != null);
        assertEquals("Invalid code", error(otp, R.id.otpEt).toString());
        // The count before resending lets the wait detect the toast that the resend shows.
        int toasts = ShadowToast.shownToastCount();
        tap(otp, R.id.resendBtn);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The code is read again after the resend, since the resent code replaces the first.
        type(otp, R.id.otpEt, RegisterRoutes.of(server).code("reset", phone));
        tap(otp, R.id.verifyBtn);
        Intent[] toPass = new Intent[1];
        idleUntil(() -> (toPass[0] = started(otp, PassSetupActivity.class)) != null);

        PassSetupActivity pass = Robolectric.buildActivity(PassSetupActivity.class, toPass[0]).setup().get();
        type(pass, R.id.passwordEt, "Fresh#5678");
        type(pass, R.id.confirmPasswordEt, "Fresh#5678");
        tap(pass, R.id.submitBtn);
        idleUntil(pass::isFinishing);
        assertNotNull(started(pass, LoginActivity.class));

        // After the reset the old password gets 401 and the new one signs in.
        assertEquals(401, loginReply(phone, old).status);
        assertEquals("Rahim Uddin", loginReply(phone, "Fresh#5678").json.getString("name"));
    }

    @Test
    public void anEmptyNameAndAMismatchedConfirmationStayOnTheirScreen() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(reg, R.id.infoSubmit);
        assertEquals(0, step(reg));
        // An empty form stays on step 0, with the required error on the name field.
        assertEquals(reg.getString(R.string.error_required), error(reg, R.id.nameEt).toString());

        // PassSetupActivity is built directly with phone and reset_token extras, so the mismatch
        // check needs no code step.
        PassSetupActivity pass = Robolectric.buildActivity(PassSetupActivity.class,
                new Intent().putExtra("phone", "01712345678").putExtra("reset_token", "x")).setup().get();
        type(pass, R.id.passwordEt, "Fresh#5678");
        type(pass, R.id.confirmPasswordEt, "Fresh#5679");
        tap(pass, R.id.submitBtn);
        assertEquals(pass.getString(R.string.password_error_mismatch), error(pass, R.id.confirmPasswordEt).toString());
        assertNull("no \"!\" over the show-password icon", ((TextView) pass.findViewById(R.id.confirmPasswordEt)).getError());
        assertTrue(pass.findViewById(R.id.submitBtn).isEnabled());  // nothing sent
    }

    @Test
    public void aTakenPhoneNumberIsRefused() throws Exception {
        // The demo customer's phone is reused, so the server refuses the registration; the
        // passport path keeps the fill shorter.
        RegisterActivity reg = fillUpToPassword(server.demo().phone, "someone@example.com", false);
        type(reg, R.id.passEt, "Karim#2024");
        type(reg, R.id.conPasswordEt, "Karim#2024");
        int toasts = ShadowToast.shownToastCount();
        tap(reg, R.id.regBtn);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("This phone number is already registered", ShadowToast.getTextOfLatestToast());
        // The screen stays on the password step and no pending registration is stored for that
        // number.
        assertEquals(3, step(reg));
        assertNull(RegisterRoutes.of(server).pending.get(server.demo().phone));
    }
}
