/*
 * Bridge listener that only writes each incoming message to the bridge log under the option-menu
 * action tag; it calls nothing on its title host and sends no reply to the page.
 */
package app.bridge.action;

import app.util.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ActionLogHandler implements WebRequestListener {
    public final TitleBarWebHandler titleHost;

    public ActionLogHandler(TitleBarWebHandler titleHost) {
        this.titleHost = titleHost;
    }


    @Override
    public void onMessage(String data, CallBackFunction response) {
        BridgeLog.logTagged(JsActionNames.SET_OPTION_MENU_ACTION, data);
    }

    @Override
    public void onFinish() {

    }
}
