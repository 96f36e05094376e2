package app.quotes.socket2;

import f.b0.a.b.a.b.b.g.e_2;

/**
 * The reconnect loop behind ReconnectSocketHandler: one background thread that waits and then asks
 * the handler's connection manager to connect again. The wait starts at 3 seconds and grows by 3
 * seconds per attempt up to 30 seconds. The loop ends when it is stopped with e() (the handler
 * does so once a connection succeeds), when the manager reports a connection, or when the handler
 * has no manager.
 */
public class DataItem {

    private static final long STEP_MILLIS = 3000L;
    private static final long MAX_WAIT_MILLIS = 30000L;

    private final ReconnectSocketHandler handler;
    private volatile Thread worker;

    public DataItem(ReconnectSocketHandler handler) {
        this.handler = handler;
    }

    /**
     * Whether no reconnect loop is running, so that g() may start one.
     */
    public synchronized boolean b() {
        Thread current = worker;
        return current == null || !current.isAlive();
    }

    /**
     * Starts the reconnect loop unless one is running.
     */
    public synchronized void g() {
        if (!b()) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop(Thread.currentThread());
            }
        }, "quotes-reconnect");
        thread.setDaemon(true);
        worker = thread;
        thread.start();
    }

    /**
     * Stops the reconnect loop; a wait in progress is cut short.
     */
    public synchronized void e() {
        Thread current = worker;
        worker = null;
        if (current != null) {
            current.interrupt();
        }
    }

    private void loop(Thread self) {
        int attempt = 0;
        while (worker == self) {
            attempt++;
            long wait = Math.min(STEP_MILLIS * attempt, MAX_WAIT_MILLIS);
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
            if (worker != self) {
                return;
            }
            e_2 manager = handler.connectionManager();
            if (manager == null || manager.i()) {
                break;
            }
            f.b0.a.a.c.b_2.b("Reconnect attempt " + attempt + " ...");
            manager.connect();
        }
        synchronized (this) {
            if (worker == self) {
                worker = null;
            }
        }
    }
}
