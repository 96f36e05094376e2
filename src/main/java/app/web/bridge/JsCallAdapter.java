/*
 * Adapts a JS bridge handler call to a WebRequestListener: each incoming message first triggers
 * onFinish, then onMessage with the message and JS callback.
 */
package app.web.bridge;

import app.web.callback.WebRequestListener;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * JS message adapter that forwards incoming messages to the {@link WebRequestListener}.
 */
public class JsCallAdapter implements BridgeHandler {

    /**
     * Stored for the registering caller; handler does not use it.
     */
    public final WebFunctionCaller owner;
    public final WebRequestListener listener;

    public JsCallAdapter(WebFunctionCaller owner, WebRequestListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handler(String message, CallBackFunction callback) {
        listener.onFinish();
        listener.onMessage(message, callback);
    }
}
