/*
 * Applies the status-bar style the page asks for. A mode of exactly "DARK" or "dark" makes the
 * status bar transparent and requests dark mode. If that request returns false, a fixed
 * translucent color is set instead. Any other mode only makes the bar transparent.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title.StatusBarStyleReq;
import com.braritor.litecommonlib.bridge.utility.StatusBarUtils;

import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class TitleBarStyleHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;
    /**
     * The two accepted spellings of dark mode, compared case-sensitively.
     */
    public String darkUpper;
    public String darkLower;

    public TitleBarStyleHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
        this.darkUpper = "DARK";
        this.darkLower = "dark";
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.SET_STATUS_BAR_STYLE, data);
        StatusBarStyleReq req = JsonUtils.fromJson(StatusBarStyleReq.class, data);
        // Case-sensitive: "Dark" or a null mode goes to the light branch, because equals(null) is
        // false.
        if (darkUpper.equals(req.getMode()) || darkLower.equals(req.getMode())) {
            BridgeLog.logWithTag(JsActionNames.SET_STATUS_BAR_STYLE, "=======dark");
            StatusBarUtils.makeStatusBarTransparent(titleBarWebHandler.activity);
            // setStatusBarDarkMode reports whether it succeeded, and that result decides whether
            // the color fallback runs.
            boolean mode = StatusBarUtils.setStatusBarDarkMode(titleBarWebHandler.activity, true);
            if (!mode) {
                StatusBarUtils.setStatusBarColor2(titleBarWebHandler.activity, 0x55000000);
            }
        } else {
            BridgeLog.logWithTag(JsActionNames.SET_STATUS_BAR_STYLE, "=======light");
            StatusBarUtils.makeStatusBarTransparent(titleBarWebHandler.activity);
        }
    }

    @Override
    public void onFinish() {

    }
}
