package lib.app.common.widget.event;

/**
 * Posted (sticky) on the event bus when the network comes or goes: connected tells which. It
 * also stands for the event under the names other subscribers use, so each of them receives it.
 */
public class NetworkChangeEvent extends com.valbetor.common.widget.event.NetWorkChangeEvent implements app.base.common.event.network.NetworkChangeEvent,
        app.core.lib.event.bus.NetworkChangeEvent {

    private final boolean connected;

    public NetworkChangeEvent(boolean connected) {
        super(connected);
        this.connected = connected;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean getConnected() {
        return connected;
    }
}
