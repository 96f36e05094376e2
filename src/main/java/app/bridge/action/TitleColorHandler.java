package app.bridge.action;

import app.web.callback.WebRequestListener;
import app.web.jsbridge.JsCallback;

public class TitleColorHandler implements WebRequestListener {

    public final TitleBarWebHandler webView;

    public TitleColorHandler(TitleBarWebHandler webView) {
        this.webView = webView;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, JsCallback jsCallback) {
        webView.activity.mTitleBar.setTitleColor(data);
    }
}
