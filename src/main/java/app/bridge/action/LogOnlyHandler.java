/*
 * Only writes the incoming payload to the bridge log under REQUEST; it performs no action, never
 * answers the callback, and onFinish is empty.
 */
package app.bridge.action;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class LogOnlyHandler implements WebRequestListener {
    public final NativeActionHandler presenter;

    public LogOnlyHandler(NativeActionHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.REQUEST, jsonParam);
    }

    @Override
    public void onFinish() {

    }
}
