package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.ClipboardReq;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.resp.ClipboardResp;

import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import common.callback.JsCallback;

public class ClipboardHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public ClipboardHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, JsCallback client) {
        BridgeLog.logWithTag(JsActionNames.ACTION_CLIPBOARD, data);
        ClipboardReq req = JsonUtils.fromJson(ClipboardReq.class, data);
        String paste = NativeActionHandler.getClipboardText(nativeActionHandler);
        client.onCallback(JsonUtils.toSuccessJson(new ClipboardResp(paste)));
    }

    @Override
    public void onFinish() {

    }
}
