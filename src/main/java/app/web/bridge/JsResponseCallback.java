package app.web.bridge;

import app.web.callback.StringCallback;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * JS response callback adapter that passes the JS response to the {@link StringCallback}.
 */
public class JsResponseCallback implements CallBackFunction {

    public final WebFunctionCaller owner;
    public final StringCallback callback;
    public final String data;

    /**
     * callback must be non-null. It is invoked without a check when the JS side responds.
     */
    public JsResponseCallback(WebFunctionCaller owner, StringCallback callback, String data) {
        this.owner = owner;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onCallBack(String result) {
        callback.accept(result);
    }
}
