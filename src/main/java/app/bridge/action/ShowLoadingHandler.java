/*
 * Logs the payload under SHOW_LOADING and asks the host activity to show its loading indicator;
 * the payload content is ignored and the callback is never answered.
 */
package app.bridge.action;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class ShowLoadingHandler implements WebRequestListener {
    public final DescLayerHandler host;

    public ShowLoadingHandler(DescLayerHandler host) {
        this.host = host;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.SHOW_LOADING, jsonParam);
        host.activity.showLoading();
    }

    @Override
    public void onFinish() {

    }
}
