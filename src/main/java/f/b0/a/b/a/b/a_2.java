/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.b.a.b;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

import java.util.HashMap;
import java.util.Map;

import f.b0.a.b.a.b.b.g.e_2;

/** Entry of the library: one connection per server address. */
public final class a_2 {

    private static final Map<ConnectionInfo, e_2> CONNECTIONS = new HashMap<>();

    private a_2() {
    }

    /** The connection to this server, made on first use; null for a null address. */
    public static synchronized e_2 a(ConnectionInfo info) {
        if (info == null) {
            return null;
        }
        e_2 manager = CONNECTIONS.get(info);
        if (manager == null) {
            manager = new SocketConnection(info);
            CONNECTIONS.put(info, manager);
        }
        return manager;
    }
}
