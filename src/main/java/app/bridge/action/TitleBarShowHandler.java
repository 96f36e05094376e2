/*
 * Logs the payload under SHOW_NAV_BAR and sets the host title bar to VISIBLE. This reverses the
 * GONE set by TitleBarHideHandler. The payload has no other effect, and no reply is sent.
 */
package app.bridge.action;

import android.view.View;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 展示标题栏
 */
public class TitleBarShowHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarShowHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.SHOW_NAV_BAR, data);
        titleBarWebHandler.activity.mTitleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {

    }
}
