/*
 * Forwards TRIGGER payloads unchanged to the hosting fragment's triggerPageEvent after logging
 * them.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class WebViewFragmentEventHandler implements WebRequestListener {
    public final WebViewActivityHandler webViewActivityHandler;

    public WebViewFragmentEventHandler(WebViewActivityHandler webViewActivityHandler) {
        this.webViewActivityHandler = webViewActivityHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.TRIGGER, data);
        // The cast is not checked, so the host activity must be a JfWebViewActivity; any other
        // type throws ClassCastException. WebViewFragmentHandler checks with instanceof first.
        JfWebViewActivity views = ((JfWebViewActivity) webViewActivityHandler.activity);
        views.getFragment().triggerPageEvent(data);
    }

    @Override
    public void onFinish() {

    }
}
