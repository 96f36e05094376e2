/*
 * Only logs the payload under the GET_CONTAINER_PARAMS action name. It never calls the client
 * callback, so the web page gets no reply.
 */
package app.bridge.action;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class LogHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public LogHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.GET_CONTAINER_PARAMS, data);
    }

    @Override
    public void onFinish() {

    }
}
