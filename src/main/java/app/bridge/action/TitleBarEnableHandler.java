/*
 * Enables the host activity's title bar, ignoring the payload. activity is used directly, so the
 * registering handler must have been built with a BaseViewActivity context.
 */
package app.bridge.action;

import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class TitleBarEnableHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarEnableHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        titleBarWebHandler.activity.mTitleBar.setTitleBarEnabled(true);
    }

    @Override
    public void onFinish() {

    }
}
