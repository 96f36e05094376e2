/*
 * Bridge listener for the share call: it stores the page's callback on the owning
 * DialogActionHandler, logs the payload and parses it into a ShareBean.
 */
package app.bridge.action;

import app.bridge.model.ShareBean;
import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class PendingActionHandler implements WebRequestListener {

    public final DialogActionHandler owner;

    public PendingActionHandler(DialogActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        // Stored before parsing; the next share or WeChat share request overwrites it.
        owner.callback = jsCallback;
        BridgeLog.logAction(JsActionNames.SHARE, data);
        ShareBean baseBean = JsonUtils.fromJson(ShareBean.class, data);
    }
}
