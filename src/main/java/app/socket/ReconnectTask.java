/*
 * Does one reconnect check per run and schedules nothing itself, so any retry timing or repetition
 * comes from whoever runs it.
 */
package app.socket;

import android.text.TextUtils;

/**
 * Reconnects the socket when it is not connected or has no channel id yet.
 */
public class ReconnectTask implements Runnable {
    public final SocketDispatcher session;

    public ReconnectTask(SocketDispatcher session) {
        this.session = session;
    }

    @Override
    public void run() {
        SocketLog.debug("SOCKET_UTIL", "socket is reconnetting in " + SocketDispatcher.getRetryCount(session) + " times");
        // Either a lost connection or an empty channel id forces a new connection; disconnect
        // comes first so the old connection is dropped before connecting to the stored host and
        // port.
        if (!SocketDispatcher.getClient(session).isConnected(false) || TextUtils.isEmpty(SocketDispatcher.getChannelId(session))) {
            if (SocketDispatcher.getClient(session) != null) {
                SocketLog.debug("SOCKET_UTIL", "socket is reconnetting");
                SocketDispatcher.getClient(session).disconnect();
                SocketDispatcher.getClient(session).connect(SocketDispatcher.getHost(session), SocketDispatcher.getPort(session));
            }
        }
    }
}
