/*
 * Delayed job posted by scheduleReconnect. It redials the stored host and port only when the
 * client reports no connection or no channel id has arrived. It calls the client's connect
 * directly, bypassing connectToServer's host check and listener registration. The logged count was
 * already incremented when the job was posted.
 */
package app.socket;

import android.text.TextUtils;

public class ReconnectTask2 implements Runnable {
    public final SocketManager manager;

    public ReconnectTask2(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SocketLog.debug("SOCKET_UTIL", "socket is reconnetting in " + SocketManager.getReconnectCount(manager) + " times");
        if (!SocketManager.getConnection(manager).isConnected(false) || TextUtils.isEmpty(SocketManager.channelIdOf(manager))) {
            if (SocketManager.getConnection(manager) != null) {
                SocketLog.debug("SOCKET_UTIL", "socket is reconnetting");
                SocketManager.getConnection(manager).disconnect();
                SocketManager.getConnection(manager).connect(SocketManager.hostOf(manager), SocketManager.getPort(manager));
            }
        }
    }
}
