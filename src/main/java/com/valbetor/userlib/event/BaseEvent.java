package com.valbetor.userlib.event;

/**
 * Base of the user-library bus events: a type code with a sub type, an optional method code and
 * message text, and one free payload object.
 */
public class BaseEvent {
    public int code;
    public int subCode;
    public int method;
    public String msg;
    public Object obj;

    public BaseEvent() {
    }

    public BaseEvent(int code, int subCode) {
        this.code = code;
        this.subCode = subCode;
    }

    /** Shallow copy of another event. */
    public BaseEvent(BaseEvent other) {
        code = other.code;
        subCode = other.subCode;
        method = other.method;
        msg = other.msg;
        obj = other.obj;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
