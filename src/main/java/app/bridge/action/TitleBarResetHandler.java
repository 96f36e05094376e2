package app.bridge.action;

import app.web.callback.WebRequestListener;
import app.web.jsbridge.JsCallback;

public class TitleBarResetHandler implements WebRequestListener {

    public final TitleBarWebHandler webView;

    public TitleBarResetHandler(TitleBarWebHandler webView) {
        this.webView = webView;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, JsCallback jsCallback) {
        webView.activity.mTitleBar.hideOptionMenu();
    }
}
