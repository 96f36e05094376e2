package com.syteria.base;

import java.io.Serializable;

/**
 * Common head of every SDK reply: succ tells whether the request worked, message says why not.
 */
public class BaseResponse implements Serializable {

    private boolean succ;
    private String message;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
