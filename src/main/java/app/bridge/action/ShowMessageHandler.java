/*
 * Logs the payload under SHOW_ACTION_SHEET_JS and forwards the raw JSON with the callback to
 * ActionSheetHandler2.showActionSheetFor, so any reply to the page comes from there.
 */
package app.bridge.action;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class ShowMessageHandler implements WebRequestListener {
    public final ActionSheetHandler2 delegate;

    public ShowMessageHandler(ActionSheetHandler2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.SHOW_ACTION_SHEET_JS, jsonParam);
        ActionSheetHandler2.showActionSheetFor(delegate, jsonParam, callback);
    }

    @Override
    public void onFinish() {

    }
}
