/*
 * Logs the payload, parses it into an OpenBrowserReq and passes that request with the callback to
 * NativeActionHandler.openBrowser, leaving both the opening and any reply to that method.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.OpenBrowserReq;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class OpenBrowserHandler2 implements WebRequestListener {
    public final NativeActionHandler presenter;

    public OpenBrowserHandler2(NativeActionHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.DOWNLOAD_FILE, jsonParam);
        OpenBrowserReq req = JsonUtils.fromJson(OpenBrowserReq.class, jsonParam);
        NativeActionHandler.openBrowser(presenter, req, callback);
    }

    @Override
    public void onFinish() {

    }
}
