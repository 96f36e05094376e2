/*
 * Handles GET_STORAGE: reads a value by key from AppLogger storage and returns it in a TextBean's
 * title as success JSON. The key location is answered instead by StorageWebView.sendLocation.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.storage.DataActionStorageH5Req;

import app.bridge.bean.TextBean;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.AppLogger;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class StorageActionHandler implements WebRequestListener {
    public final StorageWebView presenter;

    public StorageActionHandler(StorageWebView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.GET_STORAGE, jsonParam);
        DataActionStorageH5Req req = JsonUtils.fromJson(DataActionStorageH5Req.class, jsonParam);
        // A payload that parses to null is looked up with an empty key, taking the ordinary path.
        String key = req == null ? "" : req.key;
        // The location branch puts its data in the message field, not title, so the page must read
        // a different field for that key.
        if ("location".equals(key)) {
            presenter.sendLocation(callback);
        } else {
            // A missing entry yields the supplied default, so the reply is still a success
            // carrying that default as title.
            String result = AppLogger.getStorage(presenter.context, key, "");
            TextBean textBean = new TextBean();
            textBean.title = result;
            String tempResult = JsonUtils.toSuccessJson(textBean);
            BridgeLog.log("StorageBridge", "CallBack: " + tempResult);
            callback.onCallBack(tempResult);
        }
    }

    @Override
    public void onFinish() {

    }
}
