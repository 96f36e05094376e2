package startup.core.init;

import android.app.Application;

import app.db.DbManager;

/**
 * The application's own start-up steps, run once from Application.onCreate in every process.
 * The router is already set up by BaseApplication, the user store and the event bus need no
 * setup, and the SDKs wait for the user's consent (initSdk). What is left here is opening the
 * library database, so that the first screen's reads find it ready.
 */
public final class AppInitializer {

    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        DbManager.init(application);
        initialized = true;
    }
}
