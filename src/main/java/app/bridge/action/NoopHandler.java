/*
 * Bridge listener that accepts a message and does nothing with it: the payload is ignored and the
 * JS callback is never answered.
 */
package app.bridge.action;

import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class NoopHandler implements WebRequestListener {

    public final RouteWebView owner;

    public NoopHandler(RouteWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {

    }
}
