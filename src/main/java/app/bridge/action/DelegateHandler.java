/*
 * Logs the payload under SHOW_DESC_LAYER and passes the raw JSON string to
 * DescLayerHandler.showDescLayerFor on its host; the callback is never used and onFinish does
 * nothing.
 */
package app.bridge.action;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class DelegateHandler implements WebRequestListener {
    public final DescLayerHandler host;

    public DelegateHandler(DescLayerHandler host) {
        this.host = host;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.SHOW_DESC_LAYER, jsonParam);
        DescLayerHandler.showDescLayerFor(host, jsonParam);
    }

    @Override
    public void onFinish() {

    }
}
