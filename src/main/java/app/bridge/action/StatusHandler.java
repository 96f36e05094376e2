package app.bridge.action;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class StatusHandler implements WebRequestListener {
    public final WebHandlerRegistrar webHandlerRegistrar;

    public StatusHandler(WebHandlerRegistrar webH5HandlerRegistrar) {
        this.webHandlerRegistrar = webH5HandlerRegistrar;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_STATUS, data);
    }

    @Override
    public void onFinish() {

    }
}
