/*
 * Base for the socket worker threads: start launches a Thread named after the subclass plus market
 * code, and run calls processOnce repeatedly until stop sets the flag. fail records an error
 * before stopping, and onShutdown receives that error once as the loop ends; status goes out
 * through LocalBroadcastManager with extras for data and market code.
 */
package app.socket.thread;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.socket.SocketLog;

import java.io.Serializable;

public abstract class SocketThread implements Runnable {
    public Thread thread = null;
    public String threadName = "";
    public Context context = null;
    public boolean stopped = false;
    public Exception error = null;

    public String marketCode = null;

    public SocketThread(Context ctx) {
        this.context = ctx;
    }

    public String getMarketCode() {
        // Null and empty both become an empty string, so thread names and broadcasts made through
        // getMarketCode carry no null.
        return TextUtils.isEmpty(marketCode) ? "" : marketCode;
    }

    public void broadcast(String action) {
        sendBroadcast(action, null, getMarketCode());

    }

    public void sendBroadcast(String action, Serializable data, String marketCode) {
        LocalBroadcastManager bcm = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(action);
        intent.putExtra("action_data", data);
        intent.putExtra("action_data_mkt", marketCode);
        bcm.sendBroadcast(intent);
    }

    public void stop() {
        this.stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void fail(Exception error) {
        this.error = error;
        stop();
    }

    public void start() {
        this.threadName = getClass().getSimpleName();
        thread = new Thread(this, threadName + getMarketCode());
        // The flag is cleared before the thread starts, so a thread stopped earlier can be started
        // again with a new Thread.
        this.stopped = false;
        thread.start();
        SocketLog.info("SOCKET_UTIL", this.threadName + " start finish");
    }


    @Override
    public final void run() {
        try {
            while (!this.stopped) {
                processOnce();
            }
        } finally {
            onShutdown(this.error);
            // Cleared after reporting so a later restart does not resend an old exception.
            this.error = null;
            SocketLog.info("SOCKET_UTIL", this.threadName + " is shutting down");
        }
    }

    public abstract void onShutdown(Exception e);

    public abstract void processOnce();
}
