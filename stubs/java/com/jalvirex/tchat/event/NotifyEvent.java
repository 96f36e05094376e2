// Stand-in for the TChat video witness SDK, which no registry serves: a notice from the video server.
package com.jalvirex.tchat.event;

public class NotifyEvent {
    private final int notifyMsg;
    private final long wparam;
    private final long lparam;

    public NotifyEvent(int notifyMsg, long wparam, long lparam) {
        this.notifyMsg = notifyMsg;
        this.wparam = wparam;
        this.lparam = lparam;
    }

    public int getNotifyMsg() {
        return notifyMsg;
    }

    public long getWparam() {
        return wparam;
    }

    public long getLparam() {
        return lparam;
    }

    @Override
    public String toString() {
        return "NotifyEvent{notifyMsg=" + notifyMsg + ", wparam=" + wparam + ", lparam=" + lparam + "}";
    }
}
