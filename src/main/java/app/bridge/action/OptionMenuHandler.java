/*
 * Bridge listener that rebuilds the title-bar menu on the title host's activity from the page's
 * JSON list of menus.
 */
package app.bridge.action;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.activity.JfWebViewActivity;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title.OptionMenuReq;

import app.util.BridgeLog;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class OptionMenuHandler implements WebRequestListener {
    public final TitleBarWebHandler titleHost;

    public OptionMenuHandler(TitleBarWebHandler titleHost) {
        this.titleHost = titleHost;
    }


    @Override
    public void onMessage(String data, CallBackFunction response) {
        BridgeLog.logTagged(JsActionNames.SET_OPTION_MENU, data);
        OptionMenuReq req = JsonUtils.fromJson(OptionMenuReq.class, data);

        // Clearing first makes each request replace the whole menu; this runs for any activity, so
        // one that is not a JfWebViewActivity ends with an empty menu.
        titleHost.activity.mTitleBar.clearMenus();
        // Menus are set from last to first with their own index, so three menus give setMenus
        // calls for 2, 1, then 0; no reply is sent.
        for (int i = req.menus.size() - 1; i >= 0; i--) {
            if (titleHost.activity instanceof JfWebViewActivity) {
                ((JfWebViewActivity) titleHost.activity)
                        .setMenus(i, req.menus.get(i).type, req.menus.get(i).title, req.menus.get(i).color, req.menus.get(i).imageUrl, req.menus.get(i).iconName);
            }

        }
    }

    @Override
    public void onFinish() {

    }
}
