// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String message;

    public WbConnectErrorMessage(String message) {
        this.message = message;
    }

    /** Error message. */
    public String a() {
        return message;
    }
}
