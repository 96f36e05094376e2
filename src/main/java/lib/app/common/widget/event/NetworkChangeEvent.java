package lib.app.common.widget.event;

/**
 * Posted (sticky) on the event bus when the network comes or goes: connected tells which.
 */
public class NetworkChangeEvent {

    public final boolean connected;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
