package app.bridge.action;

import com.google.gson.Gson;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class GsonHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public GsonHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_GSON, data);
        new Gson();
    }

    @Override
    public void onFinish() {

    }
}
