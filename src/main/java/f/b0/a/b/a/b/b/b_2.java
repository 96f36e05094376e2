/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.b.a.b.b;

import java.nio.ByteOrder;

/** Builds a connection's options. */
public class b_2 {

    private final Options options = new Options();

    /** The reconnection manager (null: no reconnects). */
    public b_2 f(f.b0.a.b.a.b.b.g.a_2 reconnectionManager) {
        options.reconnectionManager = reconnectionManager;
        return this;
    }

    /** The connect timeout in seconds. */
    public b_2 b(int connectTimeoutSecond) {
        options.connectTimeoutSecond = connectTimeoutSecond;
        return this;
    }

    /** How packets are cut from the stream. */
    public b_2 e(f.b0.a.a.b.a_2 readerProtocol) {
        options.readerProtocol = readerProtocol;
        return this;
    }

    /** The time between heartbeats in ms. */
    public b_2 d(long pulseFrequency) {
        options.pulseFrequency = pulseFrequency;
        return this;
    }

    /** How many heartbeats may go unanswered before the connection counts as dead. */
    public b_2 c(int pulseFeedLossTimes) {
        options.pulseFeedLossTimes = pulseFeedLossTimes;
        return this;
    }

    public Options a() {
        return options.copy();
    }

    /** The options of a connection. */
    public static class Options {
        public f.b0.a.b.a.b.b.g.a_2 reconnectionManager;
        public int connectTimeoutSecond = 3;
        public f.b0.a.a.b.a_2 readerProtocol;
        public long pulseFrequency = 5000;
        public int pulseFeedLossTimes = 5;
        public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
        /** Packets larger than this are refused (a broken stream). */
        public int maxBodyBytes = 5 * 1024 * 1024;

        Options copy() {
            Options o = new Options();
            o.reconnectionManager = reconnectionManager;
            o.connectTimeoutSecond = connectTimeoutSecond;
            o.readerProtocol = readerProtocol;
            o.pulseFrequency = pulseFrequency;
            o.pulseFeedLossTimes = pulseFeedLossTimes;
            o.byteOrder = byteOrder;
            o.maxBodyBytes = maxBodyBytes;
            return o;
        }
    }
}
