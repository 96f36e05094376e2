/*
 * Acts on the host's web fragment, as the show and hide fragment handlers do; the callback is
 * never answered and onFinish is empty.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.web.callback.WebRequestListener;

public class ResetFragmentHandler implements WebRequestListener {
    public final DescLayerHandler host;

    public ResetFragmentHandler(DescLayerHandler host) {
        this.host = host;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        // Requires a JfWebViewActivity host. It ends the fragment's pull-to-refresh and ignores the
        // payload.
        JfWebViewActivity activity = (JfWebViewActivity) host.activity;
        // If the host is not a JfWebViewActivity, the cast above throws ClassCastException before
        // this call.
        activity.getFragment().stopRefresh();
    }

    @Override
    public void onFinish() {

    }
}
