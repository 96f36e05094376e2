package com.valbetor.quolib.event;

/**
 * Base of the quotes module's EventBus events: a code telling what happened and an optional
 * message.
 */
public class QuoBaseEvent {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
