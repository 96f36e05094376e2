package app.web.callback;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Listener for bridge message dispatch.
 */
public interface WebRequestListener {
    void onMessage(String message, CallBackFunction callback);
    /**
     * JsCallAdapter calls this before onMessage for every incoming message.
     */
    void onFinish();
}
