/*
 * Bridge listener for the action-sheet call: each message is logged with its raw payload and
 * handed, with the JS callback, to the owning DialogActionHandler.
 */
package app.bridge.action;

import app.util.log.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ActionSheetHandler implements WebRequestListener {

    public final DialogActionHandler owner;

    public ActionSheetHandler(DialogActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.log("ACTION_DIALOG_ACTIONSHEET==================" + data);
        // The payload goes to the owner unparsed, and this listener never answers the callback
        // itself.
        owner.dismissDialog(data, jsCallback);
    }
}
