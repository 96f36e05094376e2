/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.b.a.b.b.g;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of a reconnection manager. The connection attaches it (and registers it as a listener) on
 * connect; subclasses override the events they act on and reconnect through the manager a.
 */
public abstract class a_2 implements f.b0.a.b.a.b.b.e.a_2 {

    /** The connection this manager serves (null once detached). */
    protected volatile e_2 a;

    /** Disconnect exceptions of these classes start no reconnect. */
    protected final Set<Class<? extends Exception>> d = new LinkedHashSet<>();

    /** Whether detached. */
    protected volatile boolean detached;

    /** Binds this manager to a connection and listens to it. */
    public synchronized void attach(e_2 manager) {
        if (a != null && a != manager) {
            j();
        }
        detached = false;
        a = manager;
        manager.e(this);
    }

    /** Stops listening to the connection. */
    public void j() {
        detached = true;
        e_2 manager = a;
        if (manager != null) {
            manager.c(this);
        }
    }

    /** Adds exception classes after which no reconnect is tried. */
    public final void addIgnoreException(Class<? extends Exception> cls) {
        synchronized (d) {
            d.add(cls);
        }
    }

    @Override
    public void a(ConnectionInfo info, IPulseSendable data) {
    }

    @Override
    public void b(ConnectionInfo info, String action, Exception e) {
    }

    @Override
    public void c(String action) {
    }

    @Override
    public void d(String action, Exception e) {
    }

    @Override
    public void e(ConnectionInfo info, String action, Exception e) {
    }

    @Override
    public void f(ConnectionInfo info, String action, OriginalData data) {
    }

    @Override
    public void g(ConnectionInfo info, String action, ISendable data) {
    }

    @Override
    public void h(ConnectionInfo info, String action) {
    }
}
