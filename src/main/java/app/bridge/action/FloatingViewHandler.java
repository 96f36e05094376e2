/*
 * Logs the floating-view request payload and forwards it to DialogActionHandler.dismissDialog.
 */
package app.bridge.action;

import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class FloatingViewHandler implements WebRequestListener {
    public final DialogActionHandler dialogActionHandler;

    public FloatingViewHandler(DialogActionHandler dialogActionHandler) {
        this.dialogActionHandler = dialogActionHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.log("ACTION_DIALOG_SHOWFLOATINGVIEW==================" + data);
        // The client callback is passed along, so any reply to the page comes from dismissDialog,
        // not from this class.
        this.dialogActionHandler.dismissDialog(data, client);
    }

    @Override
    public void onFinish() {

    }
}
