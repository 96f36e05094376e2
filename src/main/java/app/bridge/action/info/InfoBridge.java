/*
 * Web handler that registers the user-info and device-info bridge actions, each served by a
 * listener that reads context from this bridge.
 */
package app.bridge.action.info;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.bridge.action.BaseWebHandler;
import app.web.bridge2.JsActionNames;

public class InfoBridge extends BaseWebHandler {

    /**
     * Holds the same context that is passed to the base constructor.
     */
    public Context pageContext;

    public InfoBridge(Context context, BridgeWebView webView) {
        super(context, webView);
        this.pageContext = context;
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.GET_USER_INFO, new UserInfoHandler(this));
        registerFunction(JsActionNames.GET_APP_DEVICE_INFO, new DeviceInfoHandler(this));
    }
}
