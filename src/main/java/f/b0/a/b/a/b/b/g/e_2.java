/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.b.a.b.b.g;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

import f.b0.a.b.a.b.b.b_2;

/** A connection to one server. */
public interface e_2 {

    /** Uses these options from the next connect on; returns this manager. */
    e_2 a(b_2.Options options);

    void connect();

    /** Closes the connection on request (no reconnect follows). */
    void disconnect();

    /** Queues a packet to write; returns this manager. */
    e_2 send(ISendable sendable);

    /** Registers a listener (f.b0.a.b.a.b.b.e.a_2); returns this manager. */
    <T extends e_2> T e(f.b0.a.b.a.b.b.e.a_2 listener);

    /** Removes a listener; returns this manager. */
    e_2 c(f.b0.a.b.a.b.b.e.a_2 listener);

    /** The heartbeat of this connection. */
    PulseManager f();

    /** Whether a disconnect is under way (or done and not reconnected). */
    boolean h();

    /** Whether the connection is up. */
    boolean i();

    /** Where this connection goes. */
    ConnectionInfo d();

    /** Points this connection at another server (used on the next connect). */
    void b(ConnectionInfo info);
}
