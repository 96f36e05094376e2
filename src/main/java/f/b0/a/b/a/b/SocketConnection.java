/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.b.a.b;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.exceptions.ManuallyDisconnectException;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import f.b0.a.b.a.b.b.b_2;
import f.b0.a.b.a.b.b.g.PulseManager;
import f.b0.a.b.a.b.b.g.e_2;

/** One connection (see a_2.a(ConnectionInfo)). */
public class SocketConnection implements e_2, PulseManager.Pulsing {

    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_THREAD_START = "action_read_thread_start";
    public static final String ACTION_READ_THREAD_SHUTDOWN = "action_read_thread_shutdown";
    public static final String ACTION_READ_COMPLETE = "action_read_complete";
    public static final String ACTION_WRITE_COMPLETE = "action_write_complete";
    public static final String ACTION_PULSE_REQUEST = "action_pulse_request";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<f.b0.a.b.a.b.b.e.a_2> listeners = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);

    private volatile ConnectionInfo info;
    private volatile b_2.Options options = new b_2().a();
    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile ExecutorService writer;
    private volatile boolean connecting;
    private volatile boolean disconnecting;
    /** Counts connects, so a stale reader cannot report on a newer connection. */
    private int generation;

    SocketConnection(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public synchronized e_2 a(b_2.Options options) {
        this.options = options;
        if (options.reconnectionManager != null) {
            options.reconnectionManager.attach(this);
        }
        return this;
    }

    @Override
    public synchronized void connect() {
        if (connecting || i()) {
            return;
        }
        connecting = true;
        disconnecting = false;
        final int gen = ++generation;
        final ConnectionInfo target = info;
        final b_2.Options opts = options;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(target.getIp(), target.getPort()),
                            Math.max(1, opts.connectTimeoutSecond) * 1000);
                    synchronized (SocketConnection.this) {
                        connecting = false;
                        if (gen != generation || disconnecting) {
                            closeQuietly(s);
                            return;
                        }
                        socket = s;
                        out = s.getOutputStream();
                        writer = Executors.newSingleThreadExecutor();
                    }
                    post(new Event() {
                        @Override
                        public void fire(f.b0.a.b.a.b.b.e.a_2 l) {
                            l.h(target, ACTION_CONNECTION_SUCCESS);
                        }
                    });
                    read(s, gen, target, opts);
                } catch (final IOException e) {
                    synchronized (SocketConnection.this) {
                        connecting = false;
                    }
                    closeQuietly(s);
                    post(new Event() {
                        @Override
                        public void fire(f.b0.a.b.a.b.b.e.a_2 l) {
                            l.b(target, ACTION_CONNECTION_FAILED, e);
                        }
                    });
                }
            }
        }, "socket-connect");
        t.start();
    }

    /** Reads packets until the stream ends or fails, then reports the disconnection. */
    private void read(Socket s, int gen, final ConnectionInfo target, b_2.Options opts) {
        post(new Event() {
            @Override
            public void fire(f.b0.a.b.a.b.b.e.a_2 l) {
                l.c(ACTION_READ_THREAD_START);
            }
        });
        Exception failure = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            f.b0.a.a.b.a_2 protocol = opts.readerProtocol;
            if (protocol == null) {
                throw new IOException("no reader protocol set");
            }
            while (true) {
                byte[] head = new byte[protocol.b()];
                in.readFully(head);
                int length = protocol.a(head, opts.byteOrder);
                if (length < 0 || length > opts.maxBodyBytes) {
                    throw new IOException("bad body length " + length);
                }
                byte[] body = new byte[length];
                in.readFully(body);
                final OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                post(new Event() {
                    @Override
                    public void fire(f.b0.a.b.a.b.b.e.a_2 l) {
                        l.f(target, ACTION_READ_COMPLETE, data);
                    }
                });
            }
        } catch (IOException e) {
            failure = e;
        }
        boolean current;
        final boolean manual;
        synchronized (this) {
            current = gen == generation;
            manual = disconnecting;
            if (current) {
                release();
            }
        }
        if (!current) {
            return;
        }
        final Exception cause = manual ? new ManuallyDisconnectException() : failure;
        post(new Event() {
            @Override
            public void fire(f.b0.a.b.a.b.b.e.a_2 l) {
                l.d(ACTION_READ_THREAD_SHUTDOWN, manual ? null : cause);
            }
        });
        post(new Event() {
            @Override
            public void fire(f.b0.a.b.a.b.b.e.a_2 l) {
                l.e(target, ACTION_DISCONNECTION, cause);
            }
        });
    }

    /** Drops the socket and the writer; the caller holds the lock. */
    private void release() {
        pulseManager.stop();
        closeQuietly(socket);
        socket = null;
        out = null;
        if (writer != null) {
            writer.shutdownNow();
            writer = null;
        }
    }

    @Override
    public void disconnect() {
        Socket s;
        synchronized (this) {
            disconnecting = true;
            connecting = false;
            s = socket;
            if (s == null) {
                // Not connected: a pending connect is dropped when it completes.
                generation++;
                pulseManager.stop();
                return;
            }
        }
        // Closing the socket ends the reader, which reports the disconnection.
        closeQuietly(s);
    }

    @Override
    public e_2 send(final ISendable sendable) {
        write(sendable, false);
        return this;
    }

    private boolean write(final ISendable sendable, final boolean pulse) {
        final ExecutorService w;
        final OutputStream o;
        final ConnectionInfo target = info;
        synchronized (this) {
            w = writer;
            o = out;
        }
        if (w == null || o == null || sendable == null) {
            return false;
        }
        w.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    o.write(sendable.parse());
                    o.flush();
                    post(new Event() {
                        @Override
                        public void fire(f.b0.a.b.a.b.b.e.a_2 l) {
                            if (pulse) {
                                l.a(target, (IPulseSendable) sendable);
                            } else {
                                l.g(target, ACTION_WRITE_COMPLETE, sendable);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A failed write closes the socket; the reader then reports the disconnection.
                    Socket s = socket;
                    closeQuietly(s);
                }
            }
        });
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends e_2> T e(f.b0.a.b.a.b.b.e.a_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return (T) this;
    }

    @Override
    public e_2 c(f.b0.a.b.a.b.b.e.a_2 listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public PulseManager f() {
        return pulseManager;
    }

    @Override
    public boolean h() {
        return disconnecting;
    }

    @Override
    public boolean i() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public ConnectionInfo d() {
        return info;
    }

    @Override
    public void b(ConnectionInfo info) {
        if (info != null) {
            this.info = info;
        }
    }

    @Override
    public long pulseFrequency() {
        return options.pulseFrequency;
    }

    @Override
    public int pulseFeedLossTimes() {
        return options.pulseFeedLossTimes;
    }

    @Override
    public boolean sendPulse(IPulseSendable pulse) {
        return write(pulse, true);
    }

    @Override
    public void onPulseLost() {
        // The peer stopped answering: the socket is closed as broken (not on request), so the
        // reconnection manager may reconnect.
        Socket s = socket;
        closeQuietly(s);
    }

    private interface Event {
        void fire(f.b0.a.b.a.b.b.e.a_2 listener);
    }

    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (f.b0.a.b.a.b.b.e.a_2 l : listeners) {
                    event.fire(l);
                }
            }
        });
    }

    private static void closeQuietly(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
