/*
 * A web request listener whose onMessage and onFinish are both empty. A request routed here is
 * ignored and gets no callback reply.
 */
package app.bridge.action;

import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class EmptyHandler implements WebRequestListener {
    public final NativeActionHandler nativeActionHandler;

    public EmptyHandler(NativeActionHandler nativeActionHandler) {
        this.nativeActionHandler = nativeActionHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {

    }

    @Override
    public void onFinish() {

    }
}
