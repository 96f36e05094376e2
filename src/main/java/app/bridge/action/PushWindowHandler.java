/*
 * Bridge listener that opens a new page: the request's options and the query parameters of its url
 * are packed into a Bundle, which the Router opens with that url. A success reply follows even
 * when nothing was opened.
 */
package app.bridge.action;

import android.os.Bundle;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;

import app.bridge.bean.BaseBean;
import app.router.Router;
import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class PushWindowHandler implements WebRequestListener {

    public final RouteWebView owner;

    public PushWindowHandler(RouteWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.log("JsData================" + data + "==");
        PushWindowH5Req req = JsonUtils.fromJson(PushWindowH5Req.class, data);
        Bundle bundle = new Bundle();
        if (req != null) {
            // The options go in under the key "options" first; the owner's parseQueryParams then
            // returns the Bundle that is used from here on.
            bundle.putSerializable("options", req.options);
            bundle = owner.parseQueryParams(bundle, req.url);
            Router.getInstance().open(req.url, bundle);
        }
        // The reply is sent even when parsing gave null and nothing was opened.
        jsCallback.onCallBack(JsonUtils.toSuccessJson(new BaseBean()));
    }
}
