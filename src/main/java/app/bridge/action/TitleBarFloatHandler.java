package app.bridge.action;

import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class TitleBarFloatHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarFloatHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        titleBarWebHandler.activity.mTitleBar.setTitleBarFloating(true);
    }

    @Override
    public void onFinish() {

    }
}
