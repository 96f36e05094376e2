package app.manager;

import com.valbetor.common.base.BaseApplication;

/**
 * App-wide actions that pages outside the native screens (H5 bridge handlers) ask for.
 */
public class AppManager {

    private static volatile AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * The session was found invalid by a web page: shows the same session-invalid dialog as a
     * native request that fails with a session error, with its default text.
     */
    public void onLoginInvalid() {
        BaseApplication.getInstance().showSessionInvalidDialog(null);
    }
}
