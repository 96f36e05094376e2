/*
 * Answers the clipboard request with the text read through NativeActionHandler.getClipboardText.
 * The text is wrapped in a ClipboardResp and sent as a success result.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.ClipboardReq;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.resp.ClipboardResp;

import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class ClipboardHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public ClipboardHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.GET_CLIPBOARD, data);
        ClipboardReq req = JsonUtils.fromJson(ClipboardReq.class, data);
        // A static accessor that takes the owning handler, not an instance call.
        String paste = NativeActionHandler.getClipboardText(nativeActionHandler);
        // Always replies with success, whatever text comes back.
        client.onCallBack(JsonUtils.toSuccessJson(new ClipboardResp(paste)));
    }

    @Override
    public void onFinish() {

    }
}
