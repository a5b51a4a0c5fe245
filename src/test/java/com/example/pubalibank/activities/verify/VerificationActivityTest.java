/*
 * Drives the identity-verification screen under Robolectric against the test server inherited from
 * ServerSessionBase, whose seeded document starts out rejected. openScreen builds the activity and
 * idles the main looper until the status text and the front preview have loaded, so every test
 * begins from the same visible state. The helpers then act as a user would: tapping, choosing from
 * the dropdown, answering the photo picker and typing a number. Each test checks the screen and
 * then reads the stored document back, through helper.secureGet("getVerification") or
 * server.demo(), to confirm what was sent or not sent.
 */
package com.example.pubalibank.activities.verify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.pubalibank.AppResources;
import com.example.pubalibank.utils.ServerSessionBase;
import com.google.android.material.textfield.TextInputLayout;
import java.io.ByteArrayInputStream;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** The KYC screen against the server stand-in, whose seeded NID document was rejected. */
public class VerificationActivityTest extends ServerSessionBase {
    /**
     * Reassigned by openScreen, including when a test calls openScreen again after changing the
     * server's reply, so the helpers always act on the newest activity.
     */
    private VerificationActivity screen;

    /** Each test starts from the seeded rejected document, on a fresh server. */
    @Override
    public void signIn() throws Exception {
        // The server is stopped before the inherited sign-in runs, so the session is opened on a
        // newly started server; the tests that assert the status is still Rejected rely on that.
        stopServer();
        super.signIn();
    }

    @Before
    public void openScreen() throws Exception {
        // setup() runs the activity up to resumed, but the screen loads its data asynchronously,
        // so the next line has to wait for it.
        screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        // Both conditions are needed: waiting on the status text alone could let the preview
        // assertions run before the images arrive.
        idleUntil(() -> !text(AppResources.id.verificationStatusText).isEmpty() && preview(AppResources.id.frontPreview) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a quick reply's images stay shown
    }

    /**
     * Returns null while no image has been set, which is how openScreen and the first test tell
     * whether a preview is shown.
     */
    private Object preview(int id) { return ((ImageView) view(id)).getDrawable(); }

    private String text(int id) { return ((TextView) screen.findViewById(id)).getText().toString(); }
    private String string(int id) { return screen.getString(id); }
    private View view(int id) { return screen.findViewById(id); }
    /**
     * Idling the main looper after the click runs the work the click posted, such as visibility
     * changes or the picker launch, before the next assertion.
     */
    private void tap(int id) { view(id).performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    /** Picks a type from the dropdown's list as a user would. */
    private void chooseType(int position) {
        ((AutoCompleteTextView) view(AppResources.id.idCardTypeDropdown)).showDropDown();
        // performItemClick reports whether a click could be made at that position, so a list
        // shorter than expected fails here rather than later.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo picker that the upload button opened with an image of the given bytes. */
    private void pick(int button, byte[] image) {
        // The upload button must start an activity for result, because the next line takes that
        // request and fails if there is none.
        tap(button);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The URI ends with the byte count, for example 7 for the passport image, and the tests
        // later match the stored file name against that number.
        Uri uri = Uri.parse("content://photo.picker.test/image/" + image.length);
        // The supplier creates a new stream over the same bytes on each call, so the image can be
        // opened more than once.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void typeNumber(String number) {
        ((TextView) view(AppResources.id.idNumberEdit)).setText(number);
    }

    @Test
    public void rejectedDocumentIsResubmittedAsAPassportWithAPickedImage() throws Exception {
        assertEquals(string(AppResources.string.rejected_reverify), text(AppResources.id.verificationStatusText));
        assertNotNull(preview(AppResources.id.frontPreview));
        assertNotNull(preview(AppResources.id.backPreview));
        assertEquals(string(AppResources.string.id_card_national), text(AppResources.id.idCardTypeDropdown));
        assertEquals(View.VISIBLE, view(AppResources.id.backCard).getVisibility());
        // In the rejected state a reverify button is offered, and it hides once it has been
        // tapped.
        tap(AppResources.id.reverifyButton);
        assertEquals(View.GONE, view(AppResources.id.reverifyButton).getVisibility());

        // Position 1 is the passport entry, as the next assertion confirms; choosing it hides the
        // back-image card and changes the number field's hint.
        chooseType(1);
        assertEquals(string(AppResources.string.id_card_passport), text(AppResources.id.idCardTypeDropdown));
        assertEquals(View.GONE, view(AppResources.id.backCard).getVisibility());
        assertEquals(string(AppResources.string.passport_number),
                ((TextInputLayout) view(AppResources.id.idCardNumberLayout)).getHint().toString());
        // Only a front image is picked because the back card is hidden for a passport, and
        // document_two is later expected to be stored empty.
        pick(AppResources.id.uploadFrontButton, new byte[] {1, 2, 3, 4, 5, 6, 7});
        typeNumber("BX0123456");
        tap(AppResources.id.submitVerificationButton);
        // The submission is answered asynchronously; once the status text reads pending, the reply
        // has been handled.
        idleUntil(() -> text(AppResources.id.verificationStatusText).equals(string(AppResources.string.pending_review)));

        assertEquals("Submitted. Awaiting review.", ShadowToast.getTextOfLatestToast());
        assertFalse(view(AppResources.id.submitVerificationButton).isEnabled());
        assertEquals("BX0123456", text(AppResources.id.idNumberEdit));
        // server.demo() reads the seeded customer's record on the server itself, so this checks
        // server state and not only the screen.
        assertEquals("Pending", server.demo().status);
        JSONObject doc = call(cb -> helper.secureGet("getVerification", cb)).json.getJSONObject("data");
        assertEquals("Passport Document", doc.getString("type"));
        // The message argument prints the actual path if the match fails; the leading 7 is the
        // byte count of the picked image.
        assertTrue(doc.getString("document_one"), doc.getString("document_one").matches(".*/7-passport_\\d+\\.jpg"));
        assertEquals("", doc.getString("document_two"));

        assertFalse(view(AppResources.id.idCardTypeDropdown).isEnabled()); // no edits while pending
        assertFalse(view(AppResources.id.uploadFrontButton).isEnabled());
    }

    @Test
    public void tooShortIdNumberIsRefusedBeforeAnyUpload() {
        // Five characters fail the number check, so the submission stops at the field error and
        // the server status stays Rejected: nothing was uploaded.
        typeNumber("12345");
        tap(AppResources.id.submitVerificationButton);
        assertEquals(string(AppResources.string.error_invalid_id_number),
                ((TextInputLayout) view(AppResources.id.idCardNumberLayout)).getError().toString());
        assertEquals("Rejected", server.demo().status);
    }

    @Test
    public void aDocumentNumberSentAsNullLeavesTheFieldEmpty() throws Exception {
        // The current document is fetched, doc_number is set to JSON null, and the result is
        // handed to answer for the getVerification route before the screen is reopened so that a
        // new activity loads it.
        JSONObject doc = call(cb -> helper.secureGet("getVerification", cb)).json;
        doc.getJSONObject("data").put("doc_number", JSONObject.NULL);
        answer("getVerification", doc);
        openScreen();
        // The field ends up empty, not showing a text form of the null.
        assertEquals("", text(AppResources.id.idNumberEdit));
    }

    @Test
    public void keptNidImagesCountButATypeChangeNeedsANewImage() throws Exception {
        // A passport whose only image is the stored NID front is refused before any upload.
        chooseType(1);
        typeNumber("BX0123456");
        tap(AppResources.id.submitVerificationButton);
        // The refusal names the chosen type: the stored NID front does not count toward a
        // passport.
        assertEquals("Please upload passport image.", ShadowToast.getTextOfLatestToast());
        assertEquals("Rejected", server.demo().status);

        // Back on NID, a new back image joins the stored front.
        chooseType(0);
        pick(AppResources.id.uploadBackButton, new byte[] {9, 9, 9});
        typeNumber("1990123456000");
        tap(AppResources.id.submitVerificationButton);
        idleUntil(() -> text(AppResources.id.verificationStatusText).equals(string(AppResources.string.pending_review)));
        JSONObject doc = call(cb -> helper.secureGet("getVerification", cb)).json.getJSONObject("data");
        // The kept front path is stored unchanged, while document_two is the new 3-byte upload
        // whose name begins with that count.
        assertTrue(doc.getString("document_one").endsWith("/nid-front.jpg"));
        assertTrue(doc.getString("document_two"), doc.getString("document_two").matches(".*/3-nid-back_\\d+\\.jpg"));
    }
}
