package app.bridge.action;

import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class EmptyHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public EmptyHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {

    }

    @Override
    public void onFinish() {

    }
}
