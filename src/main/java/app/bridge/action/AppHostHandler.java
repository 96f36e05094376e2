/*
 * Bridge listener for the app-host action that only logs the raw message after a fixed prefix; it
 * calls nothing on its host and sends no reply.
 */
package app.bridge.action;

import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class AppHostHandler implements WebRequestListener {
    public final NativeActionHandler host;

    public AppHostHandler(final NativeActionHandler host) {
        this.host = host;
    }


    @Override
    public void onMessage(String data, CallBackFunction response) {
        BridgeLog.log("ACTION_UTILS_APP_HOST==================" + data);
    }

    @Override
    public void onFinish() {

    }
}
