/*
 * Bridge listener that switches the native app to a main tab: the JSON payload is parsed into a
 * tab name and parameters, and these go to the Router singleton. The page's callback is never
 * answered.
 */
package app.bridge.action;

import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.MainTabH5Req;

import app.router.Router;
import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class MainTabRouteHandler implements WebRequestListener {

    public final RouteWebView owner;

    public MainTabRouteHandler(RouteWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.log("ACTION_ROUTER_TO_MAIN_TAB==================" + data);
        MainTabH5Req mainTabH5Req = JsonUtils.fromJson(MainTabH5Req.class, data);
        // A request without a tab name is ignored without any reply.
        if (!TextUtils.isEmpty(mainTabH5Req.tab)) {
            // Failures while opening the tab are printed and swallowed, so they do not leave
            // onMessage.
            try {
                Router.getInstance().openMainTab(mainTabH5Req.tab, mainTabH5Req.params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
