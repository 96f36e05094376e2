/*
 * Bridge listener that logs the clear-cache request and asks the hosting web view activity to
 * clear its cache.
 */
package app.bridge.action.info;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import app.util.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ClearCacheHandler implements WebRequestListener {
    public final ClearCacheBridge next;

    public ClearCacheHandler(ClearCacheBridge infoBridge) {
        this.next = infoBridge;
    }

    @Override
    public void onMessage(String data, CallBackFunction response) {
        BridgeLog.logTagged(JsActionNames.CLEAR_WEBVIEW_CACHE, data);
        // The check is on the bridge's activity, but the call goes through its context, which must
        // be a JfWebViewActivity for the cast to succeed; no reply is sent either way.
        if (next.activity != null) {
            ((JfWebViewActivity) next.context).clearCache();
        }
    }

    @Override
    public void onFinish() {

    }
}
