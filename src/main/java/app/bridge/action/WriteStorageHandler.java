/*
 * Handles SET_STORAGE: parses a WriteStorageH5Req and stores its value under its key in AppLogger
 * storage through the owning StorageWebView's context. StorageActionHandler and
 * RemoveStorageHandler read and delete entries in that same storage.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.storage.WriteStorageH5Req;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.AppLogger;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class WriteStorageHandler implements WebRequestListener {
    public final StorageWebView presenter;

    public WriteStorageHandler(StorageWebView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.SET_STORAGE, jsonParam);
        WriteStorageH5Req writeStorage = JsonUtils.fromJson(WriteStorageH5Req.class, jsonParam);
        // No reply is sent, so the page gets no confirmation of the write.
        AppLogger.putStorage(presenter.context, writeStorage.key, writeStorage.value);
    }

    @Override
    public void onFinish() {

    }
}
