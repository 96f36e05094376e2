/*
 * Disables the host activity's title bar, ignoring the payload. activity is used directly, so the
 * registering handler must have been built with a BaseViewActivity context.
 */
package app.bridge.action;

import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class TitleBarDisableHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarDisableHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        titleBarWebHandler.activity.mTitleBar.setTitleBarEnabled(false);
    }

    @Override
    public void onFinish() {

    }
}
