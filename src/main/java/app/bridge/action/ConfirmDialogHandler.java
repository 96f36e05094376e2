/*
 * Bridge listener for the confirm call: it logs the payload under the SHOW_CONFIRM action name and
 * lets DialogActionHandler.showConfirm validate it, show the dialog and answer the JS callback.
 */
package app.bridge.action;

import app.util.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ConfirmDialogHandler implements WebRequestListener {

    public final DialogActionHandler owner;

    public ConfirmDialogHandler(DialogActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.logAction(JsActionNames.SHOW_CONFIRM, data);
        owner.showConfirm(data, jsCallback);
    }
}
