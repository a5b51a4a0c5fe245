/*
 * Checks the display names and server names CustomFileNameHelper builds for content URIs served by
 * a test provider whose MIME type is picked per URI. Because query gives no cursor, the expected
 * names come from the decoded URI path. serverName varies only the MIME type.
 */
package com.example.pubalibank.utils;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFileNameHelperTest {
    // getType answers the uri's "m" parameter
    public static class MimeProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return u.getQueryParameter("m"); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final CustomFileNameHelper helper = new CustomFileNameHelper(RuntimeEnvironment.getApplication());

    @Before
    public void registerProvider() {
        Robolectric.setupContentProvider(MimeProvider.class, "f");
    }

    private String name(String uri) {
        return helper.getDisplayName(Uri.parse("content://f/" + uri));
    }

    private String serverName(String mime) {
        return helper.getServerFileName(Uri.parse("content://f/a.png?m=" + mime));
    }

    @Test
    public void displayNameIsSanitisedAndTakesTheMimeExtension() {
        // %20 decodes to a space, the ! becomes an underscore, and the MIME type replaces the
        // extension, so .jpeg becomes .png.
        assertEquals("My Photo_.png", name("My%20Photo!.jpeg?m=image/png"));
        // An encoded ? and = stay inside the path, and the expected name is only the text after
        // name=.
        assertEquals("scan.png", name("pick%3Fname%3Dscan.png?m=image/png"));
        // An extension that already matches the MIME type keeps its case; without an m parameter
        // the type is null and .bin is used.
        assertEquals("doc.PDF", name("doc.PDF?m=application/pdf"));
        assertEquals("notes.bin", name("notes.txt"));
        // An 80-character name is cut to 64 characters, extension included.
        assertEquals(64, name("x".repeat(80) + "?m=image/png").length());
    }

    @Test
    public void numericOrEmptyNamesAndServerNamesAreGenerated() {
        // An all-digit name, a name that decodes to just ?, and the generic name download are each
        // replaced by a generated IMG_ date, time and four-digit name.
        assertTrue(name("1234567.jpg?m=image/png").matches("IMG_\\d{8}_\\d{6}_\\d{4}\\.png"));
        assertTrue(name("%3F?m=image/png").matches("IMG_.*\\.png"));
        assertTrue(name("download?m=image/png").matches("IMG_.*\\.png"));
        // Server names are always generated; the prefix follows the MIME family, and an empty type
        // falls back to FILE_ with .jpg.
        assertTrue(serverName("video/mp4").matches("VID_\\d{8}_\\d{6}_\\d{4}\\.mp4"));
        assertTrue(serverName("application/pdf").matches("DOC_.*\\.pdf"));
        assertTrue(serverName("").matches("FILE_.*\\.jpg"));
    }
}
