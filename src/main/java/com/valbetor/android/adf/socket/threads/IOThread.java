package com.valbetor.android.adf.socket.threads;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

/**
 * A socket I/O loop on its own thread. It broadcasts its start and its end (with the exception
 * that ended it, or none when shut down) through LocalBroadcastManager, the way AbsTcpClient
 * listens.
 */
public abstract class IOThread implements Runnable {
    protected final Context context;
    protected final String mkt;
    private final String startAction;
    private final String shutdownAction;
    private volatile boolean running;
    private Thread thread;

    protected IOThread(Context context, String mkt, String startAction, String shutdownAction) {
        this.context = context;
        this.mkt = mkt;
        this.startAction = startAction;
        this.shutdownAction = shutdownAction;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    public synchronized void shutdown() {
        running = false;
        if (thread != null) thread.interrupt();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public final void run() {
        sendBroadcast(startAction, null);
        Exception error = null;
        try {
            while (running) {
                loopOnce();
            }
        } catch (InterruptedException e) {
            // shut down
        } catch (Exception e) {
            if (running) error = e;
        } finally {
            running = false;
            sendBroadcast(shutdownAction, error);
        }
    }

    /** One step of the loop; throws to end it. */
    protected abstract void loopOnce() throws Exception;

    protected void sendBroadcast(String action, Serializable data) {
        Intent intent = new Intent(action);
        intent.putExtra("action_data", data);
        intent.putExtra("action_data_mkt", mkt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
