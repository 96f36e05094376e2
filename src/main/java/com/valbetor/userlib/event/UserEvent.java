package com.valbetor.userlib.event;

/**
 * User state events (login, logout, blocked account, ...). requestCode carries the screen request
 * that caused the event, where there is one.
 */
public class UserEvent extends BaseEvent {
    private int requestCode;

    public UserEvent() {
    }

    public UserEvent(int code, int subCode) {
        super(code, subCode);
    }

    public UserEvent(BaseEvent other) {
        super(other);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
