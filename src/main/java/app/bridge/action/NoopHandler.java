package app.bridge.action;

import app.web.callback.WebRequestListener;
import app.web.jsbridge.JsCallback;

public class NoopHandler implements WebRequestListener {

    public final RouteWebView owner;

    public NoopHandler(RouteWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, JsCallback jsCallback) {

    }
}
