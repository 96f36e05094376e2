package app.stats;

import android.content.Context;

/**
 * Stand-in for the statistics SDK (page and session analytics), which no registry serves: it
 * accepts the calls and sends nothing anywhere.
 */
public class StatsFacade {

    private static final StatsFacade INSTANCE = new StatsFacade();

    private StatsFacade() {
    }

    public static StatsFacade getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String userId) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void flush(Context context) {
    }
}
