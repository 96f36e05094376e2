/*
 * Bridge listener that opens a URL outside the web view: the payload is parsed into an
 * OpenBrowserReq, its url goes to BrowserWebView.launchUrl, and the page then receives an empty
 * success result.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.OpenBrowserReq;

import app.bridge.bean.BaseBean;
import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class OpenBrowserHandler implements WebRequestListener {

    public final BrowserWebView owner;

    public OpenBrowserHandler(BrowserWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.logAction(JsActionNames.OPEN_IN_BROWSER, data);
        OpenBrowserReq req = JsonUtils.fromJson(OpenBrowserReq.class, data);
        BrowserWebView.launchUrl(owner, req.url);
        // The reply is sent once launchUrl returns; an exception from parsing or launching skips
        // it.
        jsCallback.onCallBack(JsonUtils.toSuccessJson(new BaseBean()));
    }
}
