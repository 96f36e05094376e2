/*
 * Runs submitted tasks on the Android main thread by posting them to a Handler bound to the main
 * Looper. Tasks run in the order they were posted and after work already queued, even when
 * submitted from the main thread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void executeDelayed(@NonNull Runnable command, long millis) {
        handler.postDelayed(command, millis);
    }

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
