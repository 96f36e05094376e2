/*
 * Bridge listener, held by a handler registrar, that logs each message under the video-play action
 * tag and parses it into a browser request.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.OpenBrowserReq;

import app.util.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Logs and parses the request; nothing is opened.
 */
public class OpenBrowserHandler3 implements WebRequestListener {
    public final WebHandlerRegistrar host;

    public OpenBrowserHandler3(WebHandlerRegistrar host) {
        this.host = host;
    }


    /**
     * The response is never called, so a page waiting for a reply from this action gets none.
     */
    @Override
    public void onMessage(String data, CallBackFunction response) {
        BridgeLog.logTagged(JsActionNames.PLAY_VIDEO, data);
        OpenBrowserReq req = JsonUtils.fromJson(OpenBrowserReq.class, data);

    }

    @Override
    public void onFinish() {

    }
}
