package app.liveness.core.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Runs a session's work one task at a time on its own thread. Each task is posted under a
 * numbered kind; onTaskDone is called with that number after the task has run.
 */
public abstract class ImageSessionBase {
    private HandlerThread thread;
    private Handler handler;

    /**
     * Starts the session thread; tasks posted before this are dropped.
     */
    public void prepare() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Runnable) {
                    ((Runnable) msg.obj).run();
                }
                onTaskDone(msg.what);
            }
        };
    }

    public void onTaskDone(int state) {
    }

    public final void postTask(int kind, Runnable task) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(kind, task));
        }
    }

    public final boolean hasPendingTask(int kind) {
        return handler != null && handler.hasMessages(kind);
    }

    /**
     * Stops the session thread once the tasks already queued have run.
     */
    public final void quit() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
