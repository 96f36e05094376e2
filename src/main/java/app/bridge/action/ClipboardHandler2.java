/*
 * Bridge listener that copies page text to the clipboard: it logs the message, parses it into a
 * clipboard request, passes the content and host to a static copy helper, then replies with
 * success.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.ClipboardReq;

import app.bridge.bean.BaseBean;
import app.util.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ClipboardHandler2 implements WebRequestListener {
    public final NativeActionHandler host;

    public ClipboardHandler2(final NativeActionHandler host) {
        this.host = host;
    }


    @Override
    public void onMessage(String data, CallBackFunction response) {
        BridgeLog.logTagged(JsActionNames.SET_CLIPBOARD, data);
        ClipboardReq req = JsonUtils.fromJson(ClipboardReq.class, data);

        NativeActionHandler.copyToClipboard(host, req.content);
        // The reply carries an empty base bean, so the page learns only that the copy call
        // returned.
        response.onCallBack(JsonUtils.toSuccessJson(new BaseBean()));
    }

    @Override
    public void onFinish() {

    }
}
