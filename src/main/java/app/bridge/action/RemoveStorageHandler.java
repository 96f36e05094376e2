/*
 * Parses a DataActionStorageH5Req and deletes its key from AppLogger storage, using the owning
 * StorageWebView's context.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.storage.DataActionStorageH5Req;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.AppLogger;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class RemoveStorageHandler implements WebRequestListener {
    public final StorageWebView presenter;

    public RemoveStorageHandler(StorageWebView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.REMOVE_STORAGE, jsonParam);
        DataActionStorageH5Req req = JsonUtils.fromJson(DataActionStorageH5Req.class, jsonParam);
        // No reply is sent, so the page gets no confirmation that the key was removed.
        AppLogger.removeStorage(presenter.context, req.key);
    }

    @Override
    public void onFinish() {

    }
}
