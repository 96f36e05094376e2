/*
 * Sends the app back to its main screen through Router.backToMain, whatever the payload, and sends
 * no reply to the callback.
 */
package app.bridge.action;

import app.router.Router;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ShareHandler implements WebRequestListener {

    public final RouteWebView routeWebView;

    public ShareHandler(RouteWebView routeWebView) {
        this.routeWebView = routeWebView;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        Router.getInstance().backToMain();
    }

    @Override
    public void onFinish() {

    }
}
