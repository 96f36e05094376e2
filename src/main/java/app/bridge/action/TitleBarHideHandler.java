package app.bridge.action;

import android.view.View;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

/**
 * 隐藏标题栏
 */
public class TitleBarHideHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarHideHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_HIDE_TITLE_BAR, data);
        titleBarWebHandler.activity.mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {

    }
}
