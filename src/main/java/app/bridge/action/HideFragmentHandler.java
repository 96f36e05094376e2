/*
 * On any message, turns off pull-to-refresh on the host activity's web fragment; payload and
 * callback are ignored and onFinish does nothing.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.web.callback.WebRequestListener;

public class HideFragmentHandler implements WebRequestListener {
    public final DescLayerHandler host;

    public HideFragmentHandler(DescLayerHandler host) {
        this.host = host;
    }

    /**
     * The host activity must be a JfWebViewActivity; any other type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        ((JfWebViewActivity) host.activity).getFragment().disablePullRefresh();
    }

    @Override
    public void onFinish() {

    }
}
