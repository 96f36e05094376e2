/*
 * Plain pair of a result code and message text; both fields are public and mutable.
 */
package com.valbetor.android.valbetor.pay.melnetec;

public class MelneTecEvent {
    public int code;
    public String message;

    public MelneTecEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
