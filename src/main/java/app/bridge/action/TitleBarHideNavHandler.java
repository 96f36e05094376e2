package app.bridge.action;

import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class TitleBarHideNavHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarHideNavHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        titleBarWebHandler.activity.mTitleBar.setTitleBarFloating(false);
    }

    @Override
    public void onFinish() {

    }
}
