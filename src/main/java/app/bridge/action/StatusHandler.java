/*
 * Logs payloads under the PREVIEW_IMAGE action name and does nothing else. It keeps a reference to
 * the registrar that created it and never replies to the callback.
 */
package app.bridge.action;

import app.web.bridge2.JsActionNames;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class StatusHandler implements WebRequestListener {
    public final WebHandlerRegistrar webHandlerRegistrar;

    public StatusHandler(WebHandlerRegistrar webH5HandlerRegistrar) {
        this.webHandlerRegistrar = webH5HandlerRegistrar;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.PREVIEW_IMAGE, data);
    }

    @Override
    public void onFinish() {

    }
}
