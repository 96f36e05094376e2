/*
 * Handles SYNC_LOGIN_INVALID for BrowserWebView: logs the payload and tells the AppManager
 * singleton that the login is no longer valid, ignoring the payload content and never answering
 * the callback.
 */
package app.bridge.action;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.manager.AppManager;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class NativeActionHandler2 implements WebRequestListener {
    public final BrowserWebView webView;

    public NativeActionHandler2(BrowserWebView owner) {
        this.webView = owner;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.SYNC_LOGIN_INVALID, jsonParam);
        AppManager.getInstance().onLoginInvalid();
    }

    @Override
    public void onFinish() {

    }
}
