/*
 * Registers the set, get and remove storage actions and supplies the stored city location that
 * StorageActionHandler returns for the key location. getCityLocation reads the city_location_info
 * entry and, when it is empty, serialises a fixed default ValueBean instead. sendLocation wraps
 * that string in a TextBean's message and answers with success JSON.
 */
package app.bridge.action;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.valbetor.common.base.BaseApplication;

import app.bridge.bean.TextBean;
import app.bridge.bean.ValueBean;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.AppLogger;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;

public class StorageWebView extends BaseWebHandler {
    public StorageWebView(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.SET_STORAGE, new WriteStorageHandler(this));
        registerFunction(JsActionNames.GET_STORAGE, new StorageActionHandler(this));
        registerFunction(JsActionNames.REMOVE_STORAGE, new RemoveStorageHandler(this));
    }

    public static String getCityLocation() {
        String tempResult = AppLogger.getStorage(BaseApplication.getInstance(), "city_location_info", "");
        ValueBean valueBean = new ValueBean();
        // Only an exact empty string, which is also the default passed to getStorage, triggers the
        // fallback; a stored value is returned as is, without checks.
        if ("".equals(tempResult)) {
            valueBean.value = "110100";
            valueBean.key = "北京";
            tempResult = JsonUtils.toJsonSafe(valueBean);
        }
        return tempResult;
    }

    public void sendLocation(CallBackFunction callback) {
        TextBean textBean = new TextBean();
        // When the fallback is used, message holds a JSON string, which arrives nested as text
        // inside the outer success JSON.
        textBean.message = getCityLocation();
        String tempResult = JsonUtils.toSuccessJson(textBean);
        BridgeLog.log("StorageBridge", "CallBack: " + tempResult);
        callback.onCallBack(tempResult);
    }
}
