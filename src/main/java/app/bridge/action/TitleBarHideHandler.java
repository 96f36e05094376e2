/*
 * Logs the payload under HIDE_NAV_BAR and sets the host title bar to GONE. GONE also removes the
 * space the bar took in the layout. The payload has no other effect. No reply is sent.
 */
package app.bridge.action;

import android.view.View;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 隐藏标题栏
 */
public class TitleBarHideHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarHideHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.HIDE_NAV_BAR, data);
        titleBarWebHandler.activity.mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {

    }
}
