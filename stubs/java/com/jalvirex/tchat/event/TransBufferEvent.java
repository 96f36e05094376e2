// Stand-in for the TChat video witness SDK, which no registry serves: bytes passed through from another user.
package com.jalvirex.tchat.event;

public class TransBufferEvent {
    private final int userId;
    private final byte[] buf;

    public TransBufferEvent(int userId, byte[] buf) {
        this.userId = userId;
        this.buf = buf;
    }

    public byte[] getBuf() {
        return buf;
    }

    @Override
    public String toString() {
        return "TransBufferEvent{userId=" + userId + ", length=" + (buf == null ? 0 : buf.length) + "}";
    }
}
