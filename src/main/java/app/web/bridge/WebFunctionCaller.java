package app.web.bridge;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.common.util.BridgeLog;
import app.web.callback.StringCallback;
import app.web.callback.WebRequestListener;

/**
 * Forwards JS bridge registrations and calls to the underlying {@link BridgeWebView}.
 */
public abstract class WebFunctionCaller {

    /** Web view that carries the JS bridge. */
    public BridgeWebView webView;

    /**
     * Register a JS-to-native handler.
     */
    public void registerFunction(String functionName, WebRequestListener listener) {
        String tag = "functionName: " + functionName;
        // Each registration wraps the listener in a new adapter bound to this caller.
        webView.registerHandler(functionName, new JsCallAdapter(this, listener));
    }

    /**
     * Call a JS-side handler from native.
     */
    public void callFunction(String functionName, String data, StringCallback callback) {
        BridgeLog.log("callWebFunction====" + functionName, "eventData===" + data);
        webView.callHandler(functionName, data, new JsResponseCallback(this, callback, data));
    }
}
