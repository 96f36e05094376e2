/*
 * Turns off floating mode on the host title bar, ignoring the payload. activity is used directly,
 * so it must be a BaseViewActivity.
 */
package app.bridge.action;

import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class TitleBarHideNavHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleBarHideNavHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        titleBarWebHandler.activity.mTitleBar.setTitleBarFloating(false);
    }

    @Override
    public void onFinish() {

    }
}
