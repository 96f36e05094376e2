package app.base.common.event.network;

/**
 * The network change event as these subscribers see it. Every network change posted on the bus
 * ({@link lib.app.common.widget.event.NetworkChangeEvent}) is one of these, so a subscriber of
 * this name receives it.
 */
public interface NetworkChangeEvent {

    boolean getConnected();
}
