package app.liveness.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs listener callbacks on the main thread.
 */
public class MainDispatcher implements Executor {
    private static final MainDispatcher INSTANCE = new MainDispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }
}
