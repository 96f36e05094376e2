/*
 * Runs a job after a delay given in seconds, using one lazily created shared Handler; 3 seconds
 * becomes 3000 ms.
 */
package app.ipo.apply;

import android.os.Handler;

public abstract class DelayedRunner {

    public static Handler handler;

    public static void runDelayed(Runnable job, int delaySeconds) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(job, delaySeconds * 1000);
    }
}
