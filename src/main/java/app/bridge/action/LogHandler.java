package app.bridge.action;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class LogHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public LogHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_LOG, data);
    }

    @Override
    public void onFinish() {

    }
}
