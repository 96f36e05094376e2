/*
 * A group of handlers whose constructor registers OpenBrowserHandler3 for PLAY_VIDEO and
 * StatusHandler for PREVIEW_IMAGE. Registration happens through the base class's registerHandlers
 * call.
 */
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
        registerFunction(JsActionNames.PLAY_VIDEO, new OpenBrowserHandler3(this));
        registerFunction(JsActionNames.PREVIEW_IMAGE, new StatusHandler(this));
    }

}
