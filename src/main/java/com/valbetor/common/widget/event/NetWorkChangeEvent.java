package com.valbetor.common.widget.event;

/**
 * The network-change event as the quote screens subscribe to it: available tells whether the
 * network is up. The application posts lib.app.common.widget.event.NetworkChangeEvent, which
 * extends this class, so these subscribers receive it too.
 */
public class NetWorkChangeEvent {

    public final boolean available;

    public NetWorkChangeEvent(boolean available) {
        this.available = available;
    }
}
