/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Written from
 * how this project calls it.
 */
package com.github.lzyzsd.jsbridge;

/** Used for messages that name no registered handler: acknowledges them with an empty answer. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
