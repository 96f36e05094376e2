package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class WebViewFragmentEventHandler implements WebRequestListener {
    public final WebViewActivityHandler webViewActivityHandler;

    public WebViewFragmentEventHandler(WebViewActivityHandler webViewActivityHandler) {
        this.webViewActivityHandler = webViewActivityHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_FRAGMENT_EVENT, data);
        JfWebViewActivity views = ((JfWebViewActivity) webViewActivityHandler.activity);
        views.getFragment().handleJsEvent(data);
    }

    @Override
    public void onFinish() {

    }
}
