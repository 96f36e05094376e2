/*
 * Makes the host activity's title bar float, ignoring the payload. activity is used directly, so
 * the registering handler must have been built with a BaseViewActivity context.
 */
package app.bridge.action;

import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class TitleBarFloatHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarFloatHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        titleBarWebHandler.activity.mTitleBar.setTitleBarFloating(true);
    }

    @Override
    public void onFinish() {

    }
}
