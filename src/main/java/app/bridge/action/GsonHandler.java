/*
 * Logs each request under the ANTI_FRAUD_TICKET action name. onMessage never calls the client
 * callback, so the page gets no reply from this handler.
 */
package app.bridge.action;

import com.google.gson.Gson;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class GsonHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public GsonHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.ANTI_FRAUD_TICKET, data);
        new Gson();
    }

    @Override
    public void onFinish() {

    }
}
