/*
 * Builds and queues Volley HTTP requests against a configurable base URL, in two families: public
 * requests that carry only fixed identification headers, and secure requests that first fetch a
 * one-time challenge with the bearer token, sign it with AppSignature, and then send both in
 * headers on the real request. Base URL and token live in two mutable fields. They are loaded from
 * SessionManager at construction and reloaded at the start of each secure call that does not take
 * them as arguments. Before joining, a short key is mapped to an endpoint path through the
 * session. JSON and multipart bodies are supported, and every outcome reaches the caller through
 * SecureRequestCallback, with status -1 and a null body when no HTTP response exists.
 */
package com.example.pubalibank.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.pubalibank.session.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueueProvider;

public class AppRequestHelper {

    private static final String TAG = "@@@AppReq";

    // ---- Singleton ----
    private static volatile AppRequestHelper instance;

    /**
     * Double-checked locking on the volatile field builds one shared instance from the first
     * caller's context, and later contexts are ignored. The constructor is public, so an instance
     * made with new keeps its own base URL, token and retry policy apart from this one.
     */
    public static AppRequestHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRequestHelper.class) {
                if (instance == null) {
                    // The application context is passed so the shared instance never holds an
                    // activity.
                    instance = new AppRequestHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // ---- Core ----
    private final Context appCtx;
    /**
     * Every request this class builds, public or secure, is added to this one queue.
     */
    private final RequestQueue queue;

    /**
     * Null leaves each request on Volley's default retry policy. A policy set here applies only to
     * requests created after the call.
     */
    private RetryPolicy retryPolicy = null;

    // ===================== FLEXIBLE BASE URL + TOKEN =====================
    private String defaultBaseUrl;
    /**
     * These two values are overwritten by refreshFromSession, so a value given to setBaseUrl or
     * setToken lasts only until the next secure call that refreshes from the session. Public calls
     * read defaultBaseUrl directly and never refresh it.
     */
    private String defaultToken;

    /**
     * Loading from the session here lets public calls work without an explicit setBaseUrl,
     * provided the session already holds a base URL.
     */
    public AppRequestHelper(Context context) {
        this.appCtx = context.getApplicationContext();
        this.queue = RequestQueueProvider.getRequestQueue(appCtx);
        refreshFromSession();
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    // ---------------- Flexible config API ----------------

    public void setBaseUrl(String baseUrl) {
        this.defaultBaseUrl = baseUrl;
    }

    public void setToken(String token) {
        this.defaultToken = token;
    }

    /**
     * After this call, requireToken throws until setToken or refreshFromSession supplies a
     * non-blank value again. Public requests are unaffected because they send no token.
     */
    public void clearToken() {
        this.defaultToken = null;
    }

    public String getBaseUrl() {
        return defaultBaseUrl;
    }

    public String getToken() {
        return defaultToken;
    }

    /**
     * Refresh baseUrl/token from SessionManager.
     */
    public void refreshFromSession() {
        // A fresh SessionManager is made on each call, so the current stored values are read.
        // Either field may become null here, and requireBaseUrl or requireToken then reports it
        // when a request is attempted.
        SessionManager session = new SessionManager(appCtx);
        this.defaultBaseUrl = session.getBaseUrl();
        this.defaultToken = session.getAccessToken();
    }

    // ---------------- Resolve helpers ----------------
    private String resolveEndpointFromKey(String key) {
        // Returns the key itself when the session maps it to null or blank text. Unlike
        // resolveEndpointIfNeeded, it does not split off a path or query and does not add a
        // leading slash.
        SessionManager session = new SessionManager(appCtx);
        String mapped = session.getEndpoint(key);
        return (mapped == null || mapped.trim().isEmpty()) ? key : mapped;
    }

    private String requireBaseUrl() {
        // Whitespace-only counts as unset. The exception is thrown synchronously on the caller's
        // thread before anything is queued, so no callback is invoked.
        if (defaultBaseUrl == null || defaultBaseUrl.trim().isEmpty()) {
            throw new IllegalStateException("Base URL is not set. Call setBaseUrl() or refreshFromSession().");
        }
        return defaultBaseUrl;
    }

    private String requireToken() {
        if (defaultToken == null || defaultToken.trim().isEmpty()) {
            throw new IllegalStateException("Access token is not set. Call setToken() or refreshFromSession().");
        }
        return defaultToken;
    }

    private String joinBaseAndEndpoint(String baseUrl, String endpoint) {
        String base = (baseUrl == null) ? "" : baseUrl.trim();
        String ep   = (endpoint == null) ? "" : endpoint.trim();
        String epLower = ep.toLowerCase(Locale.ROOT);
        // The scheme test is case-insensitive, and an absolute endpoint discards the base
        // entirely.
        if (epLower.startsWith("http://") || epLower.startsWith("https://")) return ep;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        if (!ep.startsWith("/")) ep = "/" + ep;
        return base + ep;
    }




    /**
     * Null or blank input returns "". An input starting with "/" or a scheme is returned trimmed
     * and unchanged, which makes resolving an already-resolved value a no-op. Any other input is
     * split into a lookup key and a trailing part, and only the key is looked up in the session.
     */
    private String resolveEndpointIfNeeded(String endpointOrKey) {
        if (endpointOrKey == null) return "";
        String in = endpointOrKey.trim();
        if (in.isEmpty()) return "";

        String lower = in.toLowerCase(Locale.ROOT);

        // Already a path or full URL → use as is
        if (in.startsWith("/") || lower.startsWith("http://") || lower.startsWith("https://")) {
            return in;
        }

        // ----- Parse "subkey + extra" from the incoming string -----
        // Example: "test/5"  -> subkey="test", extra="/5"
        //          "test?id=5" -> subkey="test", extra="?id=5"
        //          "test" -> subkey="test", extra=""
        String subkey;
        String extra = "";

        // The query is cut off before searching for a slash, so a slash inside the query stays out
        // of the key. For example, "test?next=/a" gives key "test" and extra "?next=/a".
        int qIdx = in.indexOf('?');
        String beforeQuery = (qIdx >= 0) ? in.substring(0, qIdx) : in;
        String queryPart   = (qIdx >= 0) ? in.substring(qIdx)   : "";

        int slashIdx = beforeQuery.indexOf('/');
        if (slashIdx >= 0) {
            subkey = beforeQuery.substring(0, slashIdx);       // test
            extra  = beforeQuery.substring(slashIdx) + queryPart; // /5 (+?id=5 if any)
        } else {
            subkey = beforeQuery;
            extra  = queryPart; // may be empty
        }

        // ----- Resolve subkey in session -----
        SessionManager sm = new SessionManager(appCtx);
        String mapped = sm.getEndpoint(subkey);

        String resolved;
        // On a miss, the whole original input becomes the path, not just the key. For example, an
        // unmapped "test/5" becomes "/test/5".
        if (mapped == null || mapped.trim().isEmpty()) {
            // Not found → use the input itself as a path
            resolved = in;
            if (!resolved.startsWith("/")) resolved = "/" + resolved;
        } else {
            String mappedTrim = mapped.trim();
            String mappedLower = mappedTrim.toLowerCase(java.util.Locale.ROOT);

            // Ensure mapped endpoint has a leading slash unless it's a full URL or starts with '/'
            boolean mappedIsUrl = mappedLower.startsWith("http://") || mappedLower.startsWith("https://");
            // A mapped value may be a full URL, and the extra part is then appended to that URL,
            // so joinBaseAndEndpoint later ignores the base. For example, "items/5?x=1" with
            // "items" mapped to "v1/items" resolves to "/v1/items/5?x=1".
            String mappedPath = mappedIsUrl ? mappedTrim : (mappedTrim.startsWith("/") ? mappedTrim : "/" + mappedTrim);

            // Append any extra path/query
            resolved = mappedPath + extra;
        }

        // ------- Ensure leading slash, then debug log -------
        String resolvedLower = resolved.toLowerCase(java.util.Locale.ROOT);
        if (!resolvedLower.startsWith("http://") && !resolvedLower.startsWith("https://") && !resolved.startsWith("/")) {
            resolved = "/" + resolved;
        }
        // Logs the input, the key looked up, the raw mapping and the final path at debug level for
        // each resolution.
        android.util.Log.d(TAG, "resolveEndpointIfNeeded: input='" + endpointOrKey +
                "' -> head='" + subkey + "' mapped='" + mapped + "' -> use='" + resolved + "'");
        return resolved;
    }

    // ===================== CHALLENGE + SIGNATURE =====================

    public interface ChallengeCb { void ok(String challenge); void fail(String message); }

    /**
     * Caller-supplied base and token are used as given, and the challenge path is fixed relative
     * to that base. A successful JSON reply goes to deliverChallenge and any Volley error goes to
     * deliverChallengeFailure, so exactly one of ok or fail runs for each call.
     */
    private void getChallenge(String baseUrl, String token, ChallengeCb cb) {
        String fullUrl = joinBaseAndEndpoint(baseUrl, "/api/security/get-challenge");

        Request<JSONObject> req = new JsonObjectRequest(Request.Method.GET, fullUrl, null,
                response -> deliverChallenge(cb, response),     // success listener
                error -> deliverChallengeFailure(cb, error)     // error listener
        ) {
            @Override public Map<String, String> getHeaders() {
                Map<String, String> h = new HashMap<>();
                h.put("code-key", appCtx.getPackageName());
                h.put("version", "1.0"); // header for version
                h.put("Authorization", "Bearer " + token);
                h.put("Accept", "application/json");
                return h;
            }
        };
        // Caching is off so each secure request receives a new challenge rather than a stored one.
        req.setShouldCache(false);
        if (retryPolicy != null) req.setRetryPolicy(retryPolicy);
        queue.add(req);
    }

    /**
     * Public requests use this callback too. onError receives a fixed message, the HTTP status or
     * -1, and the raw response text or null.
     */
    public interface SecureRequestCallback {
        void onSuccess(JSONObject response);
        void onError(String errorMsg, int statusCode, String rawBody);
    }

    // ===================== Public JSON requests (no challenge/sign) =====================

    public void publicGet(String endpoint, SecureRequestCallback cb) {
        // Public calls do not refresh from the session or resolve keys, so the endpoint must be a
        // path or full URL. requireBaseUrl throws synchronously if no base URL is set.
        plainJson(Request.Method.GET, requireBaseUrl(), endpoint, null, cb);
    }
    public void publicPost(String endpoint, JSONObject body, SecureRequestCallback cb) {
        plainJson(Request.Method.POST, requireBaseUrl(), endpoint, body, cb);
    }
    public void publicPut(String endpoint, JSONObject body, SecureRequestCallback cb) {
        plainJson(Request.Method.PUT, requireBaseUrl(), endpoint, body, cb);
    }
    public void publicPatch(String endpoint, JSONObject body, SecureRequestCallback cb) {
        plainJson(Request.Method.PATCH, requireBaseUrl(), endpoint, body, cb);
    }
    public void publicDelete(String endpoint, JSONObject body, SecureRequestCallback cb) {
        plainJson(Request.Method.DELETE, requireBaseUrl(), endpoint, body, cb);
    }

    private void plainJson(int method, String baseUrl, String endpoint,
                           JSONObject body, SecureRequestCallback cb) {
        String fullUrl = joinBaseAndEndpoint(baseUrl, endpoint);

        // DELETE with a body is sent as POST with a method-override header
        boolean forceDeleteOverride = (method == Request.Method.DELETE && body != null);
        int volleyMethod = forceDeleteOverride ? Request.Method.POST : method;

        if (body != null) {
            // The full request body is written to the debug log before sending.
            Log.d(TAG, "Public request body: " + body.toString());
        }

        // The response must parse as a JSON object. A reply that does not parse reaches the error
        // listener as a ParseError without a network response, which deliverPlainJsonError reports
        // as status -1 with a null body.
        Request<JSONObject> req = new JsonObjectRequest(volleyMethod, fullUrl, body,
                cb::onSuccess,
                error -> deliverPlainJsonError(cb, error)
        ) {
            @Override public Map<String, String> getHeaders() {
                Map<String, String> h = new HashMap<>();
                h.put("code-key", appCtx.getPackageName());
                h.put("version", "1.0");
                h.put("Accept", "application/json");
                h.put("Content-Type", "application/json; charset=UTF-8");
                if (forceDeleteOverride) h.put("X-HTTP-Method-Override", "DELETE");
                return h;
            }
        };

        req.setShouldCache(false);
        if (retryPolicy != null) req.setRetryPolicy(retryPolicy);
        queue.add(req);
    }

    // ===================== SECURE flows (challenge + signature) =====================

// ---------- SECURE JSON WRAPPERS (accept ENDPOINT or KEY) ----------
    /** GET endpoint or key (auto-resolve if no leading '/'). */
    public void secureGet(String endpoint, SecureRequestCallback cb) {
        // The refresh happens first, so the session's stored token and base URL replace any set by
        // hand. Then the key is resolved, and the two require checks run as arguments before any
        // network call, throwing synchronously when either value is blank.
        refreshFromSession();
        endpoint = resolveEndpointIfNeeded(endpoint);
        secureJson(Request.Method.GET, requireBaseUrl(), requireToken(), endpoint, null, cb);
    }

    /** POST endpoint or key (auto-resolve). */
    public void securePost(String endpoint, JSONObject body, SecureRequestCallback cb) {
        refreshFromSession();
        endpoint = resolveEndpointIfNeeded(endpoint);
        secureJson(Request.Method.POST, requireBaseUrl(), requireToken(), endpoint, body, cb);
    }

    /** PUT endpoint or key (auto-resolve). */
    public void securePut(String endpoint, JSONObject body, SecureRequestCallback cb) {
        refreshFromSession();
        endpoint = resolveEndpointIfNeeded(endpoint);
        secureJson(Request.Method.PUT, requireBaseUrl(), requireToken(), endpoint, body, cb);
    }

    /** PATCH endpoint or key (auto-resolve). */
    public void securePatch(String endpoint, JSONObject body, SecureRequestCallback cb) {
        refreshFromSession();
        endpoint = resolveEndpointIfNeeded(endpoint);
        secureJson(Request.Method.PATCH, requireBaseUrl(), requireToken(), endpoint, body, cb);
    }

    /** DELETE endpoint or key (auto-resolve). */
    public void secureDelete(String endpoint, JSONObject body, SecureRequestCallback cb) {
        refreshFromSession();
        endpoint = resolveEndpointIfNeeded(endpoint);
        secureJson(Request.Method.DELETE, requireBaseUrl(), requireToken(), endpoint, body, cb);
    }


    // ---------- Aliases for explicit keys ----------
    public void secureGetByKey   (String key, SecureRequestCallback cb) { secureGet   (key,  cb); }
    /**
     * Each ByKey form behaves exactly like the matching endpoint method, so a key that starts with
     * "/" or a scheme is treated as a path, not looked up.
     */
    public void securePostByKey  (String key, JSONObject body, SecureRequestCallback cb) { securePost  (key, body, cb); }
    public void securePutByKey   (String key, JSONObject body, SecureRequestCallback cb) { securePut   (key, body, cb); }
    public void securePatchByKey (String key, JSONObject body, SecureRequestCallback cb) { securePatch (key, body, cb); }
    public void secureDeleteByKey(String key, JSONObject body, SecureRequestCallback cb) { secureDelete(key, body, cb); }
    /**
     * This method refreshes and resolves, and secureMultipart(String, ...) then does both again.
     * The second resolution leaves the value unchanged because it now starts with "/" or a scheme.
     */
    public void secureMultipartByKey(String key, Map<String,String> fields, Map<String, FilePart> files, SecureRequestCallback cb) {
        refreshFromSession();
        secureMultipart(resolveEndpointIfNeeded(key), fields, files, cb);
    }

    /**
     * Each call makes two round trips: a challenge request, then the real request, both with the
     * same base URL and token. When the challenge step fails, the caller gets onError with the
     * challenge message, status -1 and a null body, and the real request is never built.
     */
    private void secureJson(final int method, String baseUrl, String token,
                            String endpoint, JSONObject body, SecureRequestCallback cb) {
        getChallenge(baseUrl, token, new ChallengeCb() {
            @Override public void ok(String challenge) {
                String signature = AppSignature.generate(challenge);
                String fullUrl = joinBaseAndEndpoint(baseUrl, endpoint);

                // Same DELETE-with-body rewrite as plainJson, so the server sees the method only
                // through the override header.
                boolean addDeleteOverrideHeader = (method == Request.Method.DELETE && body != null);
                int volleyMethod = addDeleteOverrideHeader ? Request.Method.POST : method;

                Request<JSONObject> req = new JsonObjectRequest(
                        volleyMethod, fullUrl, body,
                        cb::onSuccess,
                        error -> {
                            // With no network response, as on a timeout, a connection failure or a
                            // reply that is not a JSON object, the defaults of -1 and null are
                            // reported. Any failure while decoding the body also leaves it null.
                            int status = -1; String raw = null;
                            if (error != null && error.networkResponse != null) {
                                status = error.networkResponse.statusCode;
                                try { raw = new String(error.networkResponse.data, StandardCharsets.UTF_8); } catch (Exception ignored) {}
                            }
                            cb.onError("Secure request failed", status, raw);
                        }
                ) {
                    @Override public Map<String, String> getHeaders() {
                        Map<String, String> h = new HashMap<>();
                        h.put("code-key", appCtx.getPackageName());
                        h.put("version", "1.0"); // header for version
                        h.put("Authorization", "Bearer " + token);
                        h.put("Accept", "application/json");
                        h.put("Content-Type", "application/json; charset=UTF-8");
                        // The challenge and the signature derived from it travel in these two
                        // headers, next to the bearer token.
                        h.put("X-Dev-CodeSpera", challenge);
                        h.put("X-Dev-CodeSpera-Response", signature);
                        if (addDeleteOverrideHeader) h.put("X-HTTP-Method-Override", "DELETE");
                        return h;
                    }
                };

                req.setShouldCache(false);
                if (retryPolicy != null) req.setRetryPolicy(retryPolicy);
                queue.add(req);
            }
            @Override public void fail(String message) {
                cb.onError(message, -1, null);
            }
        });
    }

    // -------- Public multipart (no auth) --------
    public void publicMultipart(String endpoint,
                                Map<String, String> fields,
                                Map<String, FilePart> files,
                                SecureRequestCallback cb) {
        // Always POST, with no Authorization header, no session refresh and no key resolution.
        // Like the other public calls, requireBaseUrl throws when the base URL is blank.
        String fullUrl = joinBaseAndEndpoint(requireBaseUrl(), endpoint);

        // The anonymous subclass supplies the headers. The content type with the boundary comes
        // from getBodyContentType, not from this map.
        MultipartRequest req = new MultipartRequest(
                Request.Method.POST, fullUrl, fields, files,
                cb::onSuccess,                                   // JSON success
                error -> deliverPublicMultipartError(cb, error)  // failure with body
        ) {
            @Override public Map<String, String> getHeaders() {
                Map<String, String> h = new HashMap<>();
                h.put("code-key", appCtx.getPackageName());
                h.put("version", "1.0"); // header for version
                h.put("Accept", "application/json");
                return h;
            }
        };
        if (retryPolicy != null) req.setRetryPolicy(retryPolicy);
        queue.add(req);
    }

    // -------- Secure multipart --------
    public void secureMultipart(String endpoint,
                                Map<String, String> fields,
                                Map<String, FilePart> files,
                                SecureRequestCallback cb) {
        // Refresh and resolve run in the same order as the JSON secure methods before the explicit
        // overload is called.
        refreshFromSession();
        endpoint = resolveEndpointIfNeeded(endpoint); // <-- accept key or endpoint
        secureMultipart(requireBaseUrl(), requireToken(), endpoint, fields, files, cb);
    }


    /** Explicitly pass baseUrl + accessToken (overrides defaults). */
    public void secureMultipart(String baseUrl, String token, String endpoint,
                                Map<String, String> fields,
                                Map<String, FilePart> files,
                                SecureRequestCallback cb) {
        // Base URL and token are used exactly as passed, without the session refresh or the blank
        // checks of the other secure entry points.
        getChallenge(baseUrl, token, new ChallengeCb() {
            @Override public void ok(String challenge) {
                String signature = AppSignature.generate(challenge);
                String fullUrl = joinBaseAndEndpoint(baseUrl, endpoint);

                MultipartRequest req = new MultipartRequest(
                        Request.Method.POST, fullUrl, fields, files,
                        cb::onSuccess, // JSON success
                        error -> {     // failure with body
                            int status = -1; String raw = null;
                            if (error != null && error.networkResponse != null) {
                                status = error.networkResponse.statusCode;
                                try { raw = new String(error.networkResponse.data, StandardCharsets.UTF_8); } catch (Exception ignored) {}
                            }
                            cb.onError("Secure multipart failed", status, raw);
                        }
                ) {
                    @Override public Map<String, String> getHeaders() {
                        Map<String, String> h = new HashMap<>();
                        h.put("code-key", appCtx.getPackageName());
                        h.put("Authorization", "Bearer " + token);
                        h.put("Accept", "application/json");
                        h.put("X-Dev-CodeSpera", challenge);
                        h.put("X-Dev-CodeSpera-Response", signature);
                        h.put("version", "1.0"); // header for version
                        return h;
                    }
                };
                if (retryPolicy != null) req.setRetryPolicy(retryPolicy);
                queue.add(req);
            }

            @Override public void fail(String message) {
                cb.onError(message, -1, null);
            }
        });
    }

    // ===================== FILE HELPER =====================

    public FilePart filePartFromUri(Uri uri, String fileName, String mimeType) {
        // Reads the whole stream into memory. Returns null when the resolver gives no stream or
        // when opening or reading throws, so a null return means nothing was read.
        try (InputStream is = appCtx.getContentResolver().openInputStream(uri);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            if (is == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) bos.write(buffer, 0, n);
            return new FilePart(fileName, mimeType, bos.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    // Small holder for a file to upload
    public static class FilePart {
        /**
         * Holds the name, type and content exactly as given. getBody writes the name into the part
         * header and the bytes as the part content.
         */
        public final String fileName;
        public final String mimeType;
        public final byte[] bytes;
        public FilePart(String fileName, String mimeType, byte[] bytes) {
            this.fileName = fileName; this.mimeType = mimeType; this.bytes = bytes;
        }
    }

    // ===================== Multipart Request impl =====================
    public static abstract class MultipartRequest extends Request<JSONObject> {

        private static final String CRLF = "\r\n";
        /**
         * Set once when the class loads and shared by every multipart request in the process.
         * getBody and getBodyContentType both read it, so the body and the declared content type
         * always name the same boundary.
         */
        private static final String BOUNDARY = "----AppReq" + System.currentTimeMillis();

        private final Response.Listener<JSONObject> listener;
        private final Map<String, String> textParts;
        private final Map<String, FilePart> fileParts;

        public MultipartRequest(int method, String url,
                                Map<String, String> fields,
                                Map<String, FilePart> files,
                                Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.listener = listener;
            // Null maps become empty. Non-null maps are kept as the same objects, so entries
            // changed before the body is built appear in the request.
            this.textParts = (fields == null) ? new HashMap<>() : fields;
            this.fileParts = (files == null) ? new HashMap<>() : files;
            // Caching is off for every multipart request, public and secure.
            setShouldCache(false);
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            if (listener != null) listener.onResponse(response);
        }

        /**
         * Writes all text fields, then all file parts, each opened by "--" + boundary, followed by
         * part headers, a blank line, the content and a CRLF. The body ends with "--" + boundary +
         * "--", and part order follows each map's iteration order. On any exception, the error is
         * logged and null is returned.
         */
        @Override
        public byte[] getBody() {
            try {
                java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();

                // TEXT fields
                for (Map.Entry<String, String> e : textParts.entrySet()) {
                    String name = e.getKey();
                    String value = e.getValue();

                    bos.write(("--" + BOUNDARY + CRLF).getBytes());
                    bos.write(("Content-Disposition: form-data; name=\"" + name + "\"" + CRLF).getBytes());
                    bos.write(("Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF).getBytes());
                    // Values are encoded as UTF-8, while the boundary and header lines use the
                    // platform default charset of getBytes().
                    bos.write(value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    bos.write(CRLF.getBytes());
                }

                // FILE parts
                for (Map.Entry<String, FilePart> e : fileParts.entrySet()) {
                    String field = e.getKey();
                    FilePart fp  = e.getValue();

                    bos.write(("--" + BOUNDARY + CRLF).getBytes());
                    bos.write(("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fp.fileName + "\"" + CRLF).getBytes());
                    bos.write(("Content-Type: " + fp.mimeType + CRLF + CRLF).getBytes());
                    bos.write(fp.bytes);
                    bos.write(CRLF.getBytes());
                }

                // closing boundary
                bos.write(("--" + BOUNDARY + "--" + CRLF).getBytes());
                return bos.toByteArray();
            } catch (Exception e) {
                Log.e(TAG, "Multipart body build failed: " + e.getMessage());
                return null;
            }
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                String body = new String(response.data, java.nio.charset.StandardCharsets.UTF_8);
                JSONObject obj = new JSONObject(body);
                Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
                return Response.success(obj, cache);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }
    }

    // ---- Volley convenience ----
    public static void deliverPlainJsonError(SecureRequestCallback cb, VolleyError error) {
        int status = -1; String raw = null;
        if (error != null && error.networkResponse != null) {
            status = error.networkResponse.statusCode;
            try { raw = new String(error.networkResponse.data, java.nio.charset.StandardCharsets.UTF_8); } catch (Exception ignored) {}
        }
        cb.onError("Public request failed", status, raw);
    }

    /**
     * The reply must contain a "challenge" field. If it is missing, fail is called with a parse
     * message instead of ok.
     */
    public static void deliverChallenge(ChallengeCb cb, JSONObject resp) {
        try {
            cb.ok(resp.getString("challenge"));
        } catch (JSONException e) {
            cb.fail("Challenge parse error");
        }
    }

    /**
     * Unlike the other error helpers, this one checks the data for null explicitly before decoding
     * it, rather than catching an exception.
     */
    public static void deliverPublicMultipartError(SecureRequestCallback cb, VolleyError error) {
        int status = -1; String raw = null;
        if (error != null && error.networkResponse != null) {
            status = error.networkResponse.statusCode;
            if (error.networkResponse.data != null) {
                raw = new String(error.networkResponse.data, java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        cb.onError("Public multipart failed", status, raw);
    }

    /**
     * The status and body of the failed challenge request are not forwarded, so secure callers
     * receive only this message with status -1 and a null body.
     */
    public static void deliverChallengeFailure(ChallengeCb cb, VolleyError error) {
        cb.fail("Failed to get challenge");
    }
}
