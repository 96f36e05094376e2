/*
 * Registers the routing and navigation actions for page scripts, binding each of eight action
 * names to a listener that holds this instance. parseQueryParams copies a URL's query pairs into a
 * Bundle, and parseQueryParamsFor is a static form of the same call.
 */
package app.bridge.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.web.bridge2.JsActionNames;

public class RouteWebView extends BaseWebHandler {
    public RouteWebView(Context context, BridgeWebView webView) {
        super(context, webView);
    }

    public static Bundle parseQueryParamsFor(RouteWebView presenter, Bundle bundle, String url) {
        return presenter.parseQueryParams(bundle, url);
    }

    @Override
    public void registerHandlers() {
        registerFunction(JsActionNames.POP_TO_ROOT, new ShareHandler(this));
        registerFunction(JsActionNames.TO_MAIN_TAB, new MainTabRouteHandler(this));
        registerFunction(JsActionNames.POP_WINDOW, new PopWindowHandler(this));
        registerFunction(JsActionNames.LOGIN, new NoopHandler(this));
        registerFunction(JsActionNames.LOGOUT, new DebugLogHandler(this));
        registerFunction(JsActionNames.PUSH_WINDOW, new PushWindowHandler(this));
        registerFunction(JsActionNames.OPEN_WECHAT, new OpenWeChatHandler(this));
        registerFunction(JsActionNames.LAUNCH_MINI_PROGRAM, new LaunchMiniProgramHandler(this));
    }

    /**
     * Fills the given bundle in place and returns it; a null or empty url returns it untouched.
     */
    public final Bundle parseQueryParams(Bundle bundle, String url) {
        if (TextUtils.isEmpty(url)) {
            return bundle;
        }
        // Only the text after the last '?' is parsed, so for a?x=1?y=2 the only pair read is y=2.
        if (url.contains("?")) {
            String queryStr = url.substring(url.lastIndexOf("?") + 1);
            String[] params = queryStr.split("&");
            for (String param : params) {
                String[] kv = param.split("=");
                // Pairs without exactly two parts are dropped: 'a', 'a=' and 'a=b=c' are skipped,
                // while '=b' stores b under an empty key. Values are not URL-decoded, and a
                // repeated key keeps its last value.
                if (kv.length == 2) {
                    bundle.putString(kv[0], kv[1]);
                }
            }
        }
        return bundle;
    }

}
