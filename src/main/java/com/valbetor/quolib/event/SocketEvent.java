package com.valbetor.quolib.event;

/**
 * Asks the quote socket to act; the type says what (1 = reconnect and subscribe again).
 */
public class SocketEvent {

    private final int type;

    public SocketEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
