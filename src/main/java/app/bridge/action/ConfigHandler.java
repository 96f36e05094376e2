package app.bridge.action;

import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.h5.local.H5ConfigStore;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class ConfigHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public ConfigHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_GET_CONFIG, data);
        client.onCallback(JsonUtils.toSuccessJson(H5ConfigStore.getConfig()));
    }

    @Override
    public void onFinish() {

    }
}
