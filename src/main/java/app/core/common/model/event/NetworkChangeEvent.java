package app.core.common.model.event;

/**
 * The network change event under this package's name: the same as
 * {@link lib.app.common.widget.event.NetworkChangeEvent}.
 */
public class NetworkChangeEvent extends lib.app.common.widget.event.NetworkChangeEvent {

    public NetworkChangeEvent(boolean connected) {
        super(connected);
    }
}
