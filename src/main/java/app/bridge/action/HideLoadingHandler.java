/*
 * Logs the payload under HIDE_LOADING and asks the host activity to hide its loading indicator;
 * the payload content is ignored and the callback is never answered.
 */
package app.bridge.action;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class HideLoadingHandler implements WebRequestListener {
    public final DescLayerHandler host;

    public HideLoadingHandler(DescLayerHandler host) {
        this.host = host;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.HIDE_LOADING, jsonParam);
        host.activity.hideLoading();
    }

    @Override
    public void onFinish() {

    }
}
