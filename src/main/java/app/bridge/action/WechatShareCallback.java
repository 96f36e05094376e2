/*
 * Callback handed to DialogActionHandler.share for a WeChat share, holding the listener that
 * created it and that request's JS callback; it declares no methods of its own.
 */
package app.bridge.action;

import app.callback.Callback;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class WechatShareCallback implements Callback {

    public final WechatShareHandler owner;
    public final CallBackFunction callback;

    public WechatShareCallback(WechatShareHandler owner, CallBackFunction callback) {
        this.owner = owner;
        this.callback = callback;
    }

}
