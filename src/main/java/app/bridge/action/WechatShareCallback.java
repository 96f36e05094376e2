package app.bridge.action;

import app.callback.Callback;
import app.web.jsbridge.JsCallback;

public class WechatShareCallback implements Callback {

    public final WechatShareHandler owner;
    public final JsCallback callback;

    public WechatShareCallback(WechatShareHandler owner, JsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

}
