/*
 * Reacts to socket connection events by scheduling or cancelling reconnection through its
 * DataItem. After repeated failures it can swap in the connection's backup line. A manual
 * disconnect, or an exception whose class matches an entry in d, stops reconnection; other
 * exceptions trigger it.
 */
package app.quotes.socket2;

import com.xuhao.didi.socket.client.impl.exceptions.ManuallyDisconnectException;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

public class ReconnectSocketHandler extends f.b0.a.b.a.b.b.g.a_2 {
    /**
     * Counts failures reported to b; once it passes 12, the backup line is considered.
     */
    public int reconnectCount = 0;

    public volatile DataItem reconnectManager = new DataItem(this);

    @Override
    public void e(ConnectionInfo connectionInfo, String actionName, Exception exception) {
        if (isRecoverable(exception)) {
            scheduleReconnect();
        }
        else {
            cancelReconnect();
        }
    }

    @Override
    public void b(ConnectionInfo connectionInfo, String actionName, Exception exception) {
        if (exception != null) {
            reconnectCount++;
            // From the 13th failure on, reconnection is cancelled first. With a backup line, the
            // current ip and port become the backup's own backup so the two lines can alternate.
            // The swap and reschedule happen only when a.i() is false.
            if (reconnectCount > 12) {
                cancelReconnect();

                ConnectionInfo currentConnectionInfo = a.d();

                ConnectionInfo backupInfo = currentConnectionInfo.getBackupInfo();
                if (backupInfo != null) {
                    backupInfo.setBackupInfo(new ConnectionInfo(currentConnectionInfo.getIp(), currentConnectionInfo.getPort()));
                    if (!a.i()) {
                        f.b0.a.a.c.b_2.b("Prepare switch to the backup line " + backupInfo.getIp() + ":" + backupInfo.getPort() + " ...");

                        synchronized (a) {
                            a.b(backupInfo);
                        }

                        scheduleReconnect();
                    }
                }
                else {
                    scheduleReconnect();
                }
            }
            else {
                scheduleReconnect();
            }
        }
    }

    @Override
    public void h(ConnectionInfo connectionInfo, String actionName) {
        cancelReconnect();
    }

    @Override
    public void j() {
        super.j();
    }

    /**
     * Iterates d while holding its lock. A subclass of any listed class also counts as
     * unrecoverable, and a null exception returns false.
     */
    public final boolean isRecoverable(Exception e) {
        synchronized (d) {
            if (e == null) return false;
            if (e instanceof ManuallyDisconnectException) return false;
            for (Class<? extends Exception> c : d) {
                if (c.isAssignableFrom(e.getClass())) {
                    return false;
                }
            }
            return true;
        }
    }

    public final void scheduleReconnect() {
        synchronized (reconnectManager) {
            // g() is called only when b() returns true, and both run under the same lock.
            if (reconnectManager.b()) {
                reconnectManager.g();
            }
        }
    }

    public final synchronized void cancelReconnect() {
        if (reconnectManager != null) {
            reconnectManager.e();
        }
    }

    /**
     * The connection manager this handler is attached to, or null before attach.
     */
    final f.b0.a.b.a.b.b.g.e_2 connectionManager() {
        return a;
    }

    @Override
    public boolean equals(Object objectObj) {
        // Any two instances of exactly this class are equal, whatever their counters or state.
        if (this == objectObj) return true;
        if (objectObj == null || ReconnectSocketHandler.class != objectObj.getClass()) return false;

        return true;
    }
}
