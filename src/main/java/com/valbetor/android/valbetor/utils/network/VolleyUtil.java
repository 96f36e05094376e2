package com.valbetor.android.valbetor.utils.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valbetor.android.valbetor.application.JFApplication;

/**
 * Holds the app's one Volley request queue, made on first use from the application context.
 */
public class VolleyUtil {
    private static RequestQueue requestQueue;

    private VolleyUtil() {
    }

    /**
     * Returns null only before the application exists.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            JFApplication app = JFApplication.getApplication();
            if (app == null) {
                return null;
            }
            requestQueue = Volley.newRequestQueue(app);
        }
        return requestQueue;
    }
}
