package com.valbetor.userlib.bean;

import java.io.Serializable;

/** The answer of a trade unlock: its code (0 success) and message. */
public class TrdLockVo implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
