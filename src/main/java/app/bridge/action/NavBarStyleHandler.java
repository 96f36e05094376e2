/*
 * Bridge listener that restyles the activity's title bar from a JSON request: a colour string sets
 * the background colour and a positive opacity sets the background alpha. No reply is sent to the
 * page.
 */
package app.bridge.action;

import android.graphics.Color;
import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title.NavBarStyleReq;

import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class NavBarStyleHandler implements WebRequestListener {

    public final TitleBarWebHandler webView;

    public NavBarStyleHandler(TitleBarWebHandler webView) {
        this.webView = webView;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.logAction(JsActionNames.SET_NAV_BAR_STYLE, data);
        NavBarStyleReq req = JsonUtils.fromJson(NavBarStyleReq.class, data);
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some colour names;
        // anything else throws IllegalArgumentException.
        if (!TextUtils.isEmpty(req.bgColor)) {
            try {
                webView.activity.mTitleBar.setTitleBackgroundColor(Color.parseColor(req.bgColor));
            } catch (IllegalArgumentException e) {
                // unparsable colour: keep the current background colour
            }
        }
        // A zero or negative opacity leaves the current alpha untouched, so this path cannot set
        // the alpha to 0.
        if (req.bgOpacity > 0) {
            webView.activity.mTitleBar.setBackgroundAlpha(req.bgOpacity);
        }
    }
}
