// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

/** A failed socket request: its message and the server's response code. */
public class SocketException extends Exception {
    private int responseCode;

    public SocketException(String message) {
        super(message);
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
