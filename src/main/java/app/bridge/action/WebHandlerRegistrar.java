package app.bridge.action;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.web.bridge2.JsActionNames;

public class WebHandlerRegistrar extends BaseWebHandler {

    public WebHandlerRegistrar(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.ACTION_OPEN_BROWSER, new OpenBrowserHandler3(this));
        registerFunction(JsActionNames.ACTION_STATUS, new StatusHandler(this));
    }

}
