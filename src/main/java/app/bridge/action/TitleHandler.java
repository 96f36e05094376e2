/*
 * Sets the host title bar's text and color from a TitleReq payload. A null parse result ends the
 * call without a reply. Only JsonIOException is caught, and it replies with a parameter-error
 * result. Successful updates send no reply to the page.
 */
package app.bridge.action;

import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title.TitleReq;
import com.google.gson.JsonIOException;

import app.bridge.bean.BaseBean;
import app.web.bridge2.JsActionNames;
import app.util.json.JsonUtils;
import app.util.BridgeLog;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 修改标题文本
 */
public class TitleHandler implements WebRequestListener {
    public final TitleBarWebHandler titleBarWebHandler;

    public TitleHandler(TitleBarWebHandler titleBarWebHandler) {
        this.titleBarWebHandler = titleBarWebHandler;
    }

    @Override
    public void onMessage(String data, CallBackFunction client) {
        BridgeLog.logWithTag(JsActionNames.SET_TITLE, data);
        TitleReq req = null;
        try {
            req = JsonUtils.fromJson(TitleReq.class, data);
            if (req == null) {
                return;
            }
            // The title is only null-checked, so an empty title "" clears the text. The color
            // needs a non-empty value.
            if (req.title != null) {
                titleBarWebHandler.activity.mTitleBar.setTitle(req.title);
            }

            // A null or empty color leaves the current title color unchanged.
            if (!TextUtils.isEmpty(req.color)) {
                titleBarWebHandler.activity.mTitleBar.setTitleColor(req.color);

            }
        } catch (JsonIOException e) {
            client.onCallBack(JsonUtils.toResultJson(new BaseBean(), "", "方法入参错误"));
        }
    }

    @Override
    public void onFinish() {

    }
}
