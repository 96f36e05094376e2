// Stand-in for the OkSocket library types, which no registry serves: the plain data and interface types its callers name.
package com.xuhao.didi.socket.client.impl.exceptions;

/** Marks a disconnect that the app asked for, so that no reconnect follows. */
public class ManuallyDisconnectException extends RuntimeException {
    public ManuallyDisconnectException() {
    }

    public ManuallyDisconnectException(String message) {
        super(message);
    }
}
