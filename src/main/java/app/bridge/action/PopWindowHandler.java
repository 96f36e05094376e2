/*
 * Bridge listener that pops the native page stack: the JSON payload is parsed, any non-empty
 * result data is logged and recorded through AppLogger, and the Router goes back to the requested
 * index. Nothing is sent back on the JS callback.
 */
package app.bridge.action;

import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.PopWindowH5Req;

import java.util.Map;

import app.router.Router;
import app.util.json.JsonUtils;
import app.util.log.AppLogger;
import app.util.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class PopWindowHandler implements WebRequestListener {

    public final RouteWebView owner;

    public PopWindowHandler(RouteWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.log("ACTION_ROUTER_POP_WINDOW==================" + data);
        // An empty or null payload is ignored entirely, so no navigation happens.
        if (!TextUtils.isEmpty(data)) {
            PopWindowH5Req popWindowH5Req = JsonUtils.fromJson(PopWindowH5Req.class, data);
            // Data counts only when it is non-null and holds at least one entry; the cast treats
            // it as a Map.
            boolean isDataMapNonNull = popWindowH5Req.data != null && ((Map) popWindowH5Req.data).size() != 0;
            if (isDataMapNonNull) {
                BridgeLog.log("ACTION_ROUTER_POP_WINDOW==================mH5ForResultJson" + JsonUtils.toJsonSafe(popWindowH5Req.data));
                AppLogger.record(owner.context, JsActionNames.POP_WINDOW, data);
            }
            // Navigation happens whether or not data was present, with the index taken straight
            // from the request.
            Router.getInstance().goBackTo(popWindowH5Req.index);
        }
    }
}
