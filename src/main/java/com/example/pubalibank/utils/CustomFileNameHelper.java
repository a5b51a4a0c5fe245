/*
 * Builds file names for content URIs. The display name comes from the URI's last path segment when
 * that looks meaningful; otherwise it is generated from a type prefix, a local timestamp and a
 * random number. Both public methods first ask the ContentResolver for the MIME type, which picks
 * the extension and prefix. The server name never uses the URI's own name.
 */
package com.example.pubalibank.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CustomFileNameHelper {
    private final Context context;

    public CustomFileNameHelper(Context context) {
        this.context = context;
    }

    // ---------- MIME ----------
    private String getMimeType(Uri uri) {
        String mime = context.getContentResolver().getType(uri);
        // Unknown types fall back to application/octet-stream, which gives the FILE prefix.
        return (mime != null) ? mime : "application/octet-stream";
    }

    // ---------- Helpers ----------
    private String trimLength(String s, int max) {
        // Keeps the first max characters; the caller fixes the extension afterwards, so its result
        // can be longer than max.
        return (s.length() > max) ? s.substring(0, max) : s;
    }

    private String sanitizeFileName(String name) {
        // Allow letters, numbers, dot, dash, underscore, space; replace others with underscore
        name = name.replaceAll("[\\r\\n]", " ");
        // Example: my file(1).png becomes my file_1_.png.
        name = name.replaceAll("[^A-Za-z0-9._\\- ]", "_");
        return name.trim();
    }

    private String stripExtension(String filename) {
        int dot = filename.lastIndexOf('.');
        // A dot at position 0 or at the end is not treated as an extension, so .png and report.
        // come back unchanged.
        return (dot > 0 && dot < filename.length()-1) ? filename.substring(0, dot) : filename;
    }

    private String extensionFromMime(String mime) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (!TextUtils.isEmpty(ext)) return ext.toLowerCase(Locale.US);
        // fallbacks
        if (mime.equals("image/png")) return "png";
        if (mime.equals("image/webp")) return "webp";
        if (mime.equals("image/heic")) return "heic";
        if (mime.equals("application/pdf")) return "pdf";
        // Any type that neither the platform map nor these checks know, non-images included, gets
        // jpg.
        return "jpg"; // generic image fallback
    }

    private boolean isMostlyNumeric(String name) {
        if (name == null) return false;
        String s = name.trim();
        if (s.isEmpty()) return false;
        // strip extension for check
        String noExt = stripExtension(s);
        int digits = 0;
        // Example: 12345678.jpg has 8 digits against a need of max(4, ceil(8 × 0.7)) = 6, so it
        // counts; IMG_1234 has 4 of 8, short of 6, so it does not.
        for (int i = 0; i < noExt.length(); i++) if (Character.isDigit(noExt.charAt(i))) digits++;
        // If at least 70% of chars (and at least 4) are digits, treat as auto-generated
        return digits >= Math.max(4, (int)Math.ceil(noExt.length() * 0.7));
    }

    // ---------- Friendly name builders ----------
    private String buildFriendlyName(String mime) {
        // type prefix by major type
        String prefix = mime.startsWith("image/") ? "IMG"
                : mime.startsWith("video/") ? "VID"
                : mime.equals("application/pdf") ? "DOC"
                : "FILE";
        // Uses the device's local time at second resolution, so the random part is what separates
        // names made in the same second.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // nextInt(9000) + 1000 gives 1000 to 9999, always four digits.
        String rand = String.format(Locale.US, "%04d", new Random().nextInt(9000) + 1000);
        String ext = extensionFromMime(mime);
        // e.g., IMG_yyyyMMdd_HHmmss_NNNN.png
        return String.format(Locale.US, "%s_%s_%s.%s", prefix, ts, rand, ext);
    }

    // ---------- Custom Display Name ----------
    private String resolveDisplayNameCustom(Uri uri, String mime) {
        // Try provided segment
        String seg = uri.getLastPathSegment();
        seg = (seg != null) ? Uri.decode(seg) : "";

        // If pattern 'foo?name=abc.png', grab the part after "name="
        int namePos = seg.lastIndexOf("name=");
        // Example: a segment foo?name=abc.png becomes abc.png; the last name= is the one used.
        if (namePos >= 0) seg = seg.substring(namePos + "name=".length());

        // Trim junk
        int q = seg.indexOf('?');
        // Anything after a remaining question mark is dropped before sanitizing.
        if (q >= 0) seg = seg.substring(0, q);
        seg = sanitizeFileName(seg);
        seg = trimLength(seg, 60);

        // Ensure extension from mime
        String expectedExt = extensionFromMime(mime);
        // A different extension is replaced and a missing one is added. Example: with image/png,
        // photo.jpeg becomes photo.png and photo becomes photo.png.
        if (!seg.isEmpty() && !seg.toLowerCase(Locale.US).endsWith("." + expectedExt)) {
            // If there's some other extension, replace it; else append
            String stem = stripExtension(seg);
            seg = stem + "." + expectedExt;
        }

        // If empty or auto-like, synthesize friendly
        if (seg.isEmpty() || stripExtension(seg).equalsIgnoreCase("content") || stripExtension(seg).equalsIgnoreCase("download") || isMostlyNumeric(seg)) {
            // Names that are empty, content, download or mostly digits are replaced by a generated
            // name.
            return buildFriendlyName(mime);
        }
        return seg; // good to show
    }

    // ---------- Public API ----------
    public String getDisplayName(Uri uri) {
        String mime = getMimeType(uri);
        return resolveDisplayNameCustom(uri, mime);
    }

    public String getServerFileName(Uri uri) {
        // Always produce a clean, generated system name
        return buildFriendlyName(getMimeType(uri));
    }
}
