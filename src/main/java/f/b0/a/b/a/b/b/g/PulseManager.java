/*
 * Stand-in for the OkSocket client library (com.xuhao.didi), which no registry serves, under the
 * shrunk names its callers (app/quotes/socket) use. A plain blocking-socket client: one
 * connection per ConnectionInfo, a reader thread that cuts packets by the reader protocol, a
 * heartbeat, and an optional reconnection manager. Events reach the listeners on the main thread.
 */
package f.b0.a.b.a.b.b.g;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

/**
 * A connection's heartbeat: once started (a()), sends the pulse every pulseFrequency ms. Each
 * answer is reported with i() (feed); when more than pulseFeedLossTimes pulses in a row go
 * unanswered the connection is closed as dead.
 */
public class PulseManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Pulsing owner;
    private volatile IPulseSendable pulse;
    private volatile boolean running;
    private int lossTimes;

    /** What the pulse manager needs from its connection. */
    public interface Pulsing {
        long pulseFrequency();

        int pulseFeedLossTimes();

        /** Writes the pulse; false when the connection is not up. */
        boolean sendPulse(IPulseSendable pulse);

        /** Too many pulses went unanswered. */
        void onPulseLost();
    }

    public PulseManager(Pulsing owner) {
        this.owner = owner;
    }

    /** Sets the pulse packet; returns this manager. */
    public PulseManager l(IPulseSendable pulse) {
        this.pulse = pulse;
        return this;
    }

    /** Starts pulsing (again). */
    public void a() {
        stop();
        lossTimes = 0;
        running = true;
        handler.post(beat);
    }

    /** An answer came: resets the count of unanswered pulses. */
    public void i() {
        lossTimes = 0;
    }

    /** Stops pulsing. */
    public void stop() {
        running = false;
        handler.removeCallbacks(beat);
    }

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!running || pulse == null) {
                return;
            }
            if (lossTimes > owner.pulseFeedLossTimes()) {
                stop();
                owner.onPulseLost();
                return;
            }
            if (!owner.sendPulse(pulse)) {
                stop();
                return;
            }
            lossTimes++;
            handler.postDelayed(this, owner.pulseFrequency());
        }
    };
}
