/*
 * Bridge listener that passes the raw payload string straight to the title bar's setTitleColor,
 * with no parsing or checks, and sends no reply to the page.
 */
package app.bridge.action;

import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class TitleColorHandler implements WebRequestListener {

    public final TitleBarWebHandler webView;

    public TitleColorHandler(TitleBarWebHandler webView) {
        this.webView = webView;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        webView.activity.mTitleBar.setTitleColor(data);
    }
}
