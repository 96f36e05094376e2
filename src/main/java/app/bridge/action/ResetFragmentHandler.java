package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import app.js.JsCallback;
import app.web.callback.WebRequestListener;

public class ResetFragmentHandler implements WebRequestListener {
    public final DescLayerHandler host;

    public ResetFragmentHandler(DescLayerHandler host) {
        this.host = host;
    }

    @Override
    public void onMessage(String jsonParam, JsCallback callback) {
        // Requires a JfWebViewActivity host. It reruns the fragment's net-error click handling and
        // ignores the payload.
        JfWebViewActivity activity = (JfWebViewActivity) host.activity;
        activity.getFragment().handleNetErrorClick();
    }

    @Override
    public void onFinish() {

    }
}
