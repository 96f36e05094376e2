/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.b.a.b.b.e;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/**
 * Hears a connection's events. action names the event (see the ACTION_ constants of
 * f.b0.a.b.a.b.SocketConnection).
 */
public interface a_2 {

    /** A heartbeat was sent. */
    void a(ConnectionInfo info, IPulseSendable data);

    /** The connection could not be made. */
    void b(ConnectionInfo info, String action, Exception e);

    /** The reader or writer started. */
    void c(String action);

    /** The reader or writer stopped (e is null when it stopped on request). */
    void d(String action, Exception e);

    /** The connection closed; e is null or a ManuallyDisconnectException when it was asked for. */
    void e(ConnectionInfo info, String action, Exception e);

    /** A packet was read. */
    void f(ConnectionInfo info, String action, OriginalData data);

    /** A packet was written. */
    void g(ConnectionInfo info, String action, ISendable data);

    /** The connection is up. */
    void h(ConnectionInfo info, String action);
}
