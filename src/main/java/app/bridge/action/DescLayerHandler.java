/*
 * Web handler that maps six bridge actions (pull-refresh enable, disable and finish, the
 * description layer, and loading show and hide) to listener objects built around itself. It also
 * shows the description layer as a native alert.
 */
package app.bridge.action;

import android.content.Context;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.tip.ShowDescLayerH5Req;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.alert.AlertBuilder;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;

public class DescLayerHandler extends BaseWebHandler {

    public DescLayerHandler(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    /**
     * Static entry point that forwards the data to showDescLayer on the given handler.
     */
    public static void showDescLayerFor(DescLayerHandler handler,
                                        String data) {
        handler.showDescLayer(data);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.ENABLE_PULL_REFRESH, new ShowFragmentHandler(this));
        registerFunction(JsActionNames.DISABLE_PULL_REFRESH, new HideFragmentHandler(this));
        registerFunction(JsActionNames.SYNC_PULL_REFRESH_FINISH, new ResetFragmentHandler(this));
        registerFunction(JsActionNames.SHOW_DESC_LAYER, new DelegateHandler(this));
        registerFunction(JsActionNames.SHOW_LOADING, new ShowLoadingHandler(this));
        registerFunction(JsActionNames.HIDE_LOADING, new HideLoadingHandler(this));
    }

    public final void showDescLayer(String data) {
        // The request title becomes the alert title and its content is rendered as HTML; nothing
        // goes back to the page, since this method takes no callback.
        ShowDescLayerH5Req req = JsonUtils.fromJson(ShowDescLayerH5Req.class, data);
        new AlertBuilder(context)
                .setTitle(req.title)
                .setHtmlMessage(req.content)
                .build()
                .show();
    }
}
