/*
 * Creates the shared Volley queue on the first getRequestQueue call and returns that same instance
 * on every later call.
 */
package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley RequestQueue of the process. It is built on first use from the application
 * context, so no Activity is retained.
 */
public final class RequestQueueProvider {
    private static RequestQueue requestQueue;

    private RequestQueueProvider() { }

    /**
     * Synchronized, so two threads calling at the same time cannot each build a queue; the context
     * passed on any later call is ignored.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
