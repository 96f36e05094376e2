/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. Written from
 * how this project calls it.
 */
package com.github.lzyzsd.jsbridge;

/** Receives the answer to a message. */
public interface CallBackFunction {
    void onCallBack(String data);
}
