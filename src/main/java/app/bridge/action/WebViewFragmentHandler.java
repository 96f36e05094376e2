/*
 * Forwards ON payloads to the hosting fragment's onPageEvent after logging them.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class WebViewFragmentHandler implements WebRequestListener {
    public final WebViewActivityHandler webViewActivityHandler;

    public WebViewFragmentHandler(WebViewActivityHandler webViewActivityHandler) {
        this.webViewActivityHandler = webViewActivityHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.ON, data);
        // instanceof is false for null and for other activity types, so in those cases the payload
        // is dropped silently and no reply is sent.
        if (webViewActivityHandler.activity instanceof JfWebViewActivity) {
            JfWebViewActivity activity = (JfWebViewActivity) webViewActivityHandler.activity;
            activity.getFragment().onPageEvent(data);
        }
    }

    @Override
    public void onFinish() {

    }
}
