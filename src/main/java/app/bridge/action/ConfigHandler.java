/*
 * Replies to the offline-config request with H5ConfigStore's local config, wrapped as a success
 * result. The incoming payload is only logged.
 */
package app.bridge.action;

import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.h5.local.H5ConfigStore;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ConfigHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public ConfigHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.GET_OFFLINE_CONFIG, data);
        // Every call gets the config as it stands when the call is made.
        client.onCallBack(JsonUtils.toSuccessJson(H5ConfigStore.getLocalConfig()));
    }

    @Override
    public void onFinish() {

    }
}
