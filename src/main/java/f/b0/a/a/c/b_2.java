/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.a.c;

import android.util.Log;

/** The library's log. */
public final class b_2 {

    private static final String TAG = "OkSocket";

    private b_2() {
    }

    /** Logs an information line. */
    public static void b(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
