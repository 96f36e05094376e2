/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Written from
 * how this project calls it.
 */
package com.github.lzyzsd.jsbridge;

/** Answers one message from the page; the answer goes back through function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
