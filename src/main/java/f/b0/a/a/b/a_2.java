/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.a.b;

import java.nio.ByteOrder;

/**
 * Reader protocol: how long a packet header is, and how to read the body length from a header.
 */
public interface a_2 {

    /** The header length in bytes. */
    int b();

    /** The body length that this header announces. */
    int a(byte[] header, ByteOrder byteOrder);
}
