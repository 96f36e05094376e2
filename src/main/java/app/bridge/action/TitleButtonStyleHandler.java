/*
 * Bridge listener that switches the title bar's back and close icons between the white and the
 * black drawable sets, following the request's color. Malformed input is answered with error code
 * 100000; a valid request gets no reply.
 */
package app.bridge.action;

import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title.LeftCloseBtnStyleReq;
import com.google.gson.JsonIOException;

import app.bridge.bean.BaseBean;
import app.util.json.JsonUtils;
import app.util.log.BridgeLog;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class TitleButtonStyleHandler implements WebRequestListener {

    public final TitleBarWebHandler webView;

    public TitleButtonStyleHandler(TitleBarWebHandler webView) {
        this.webView = webView;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessage(String data, CallBackFunction jsCallback) {
        BridgeLog.logAction(JsActionNames.SET_LEFT_BUTTON_STYLE, data);
        LeftCloseBtnStyleReq leftCloseBtnStyleReq;
        // Only JsonIOException is caught here; any other exception from JsonUtils.fromJson leaves
        // onMessage unhandled.
        try {
            leftCloseBtnStyleReq = JsonUtils.fromJson(LeftCloseBtnStyleReq.class, data);
        } catch (JsonIOException ex) {
            jsCallback.onCallBack(JsonUtils.toResultJson(new BaseBean(), "100000", "方法入参错误"));
            return;
        }
        // A null parse result gets the same 100000 reply.
        if (leftCloseBtnStyleReq == null) {
            jsCallback.onCallBack(JsonUtils.toResultJson(new BaseBean(), "100000", "方法入参错误"));
            return;
        }
        // Both icons change together; any color other than the exact lowercase "white" or "black",
        // null included, leaves the icons as they are.
        if ("white".equals(leftCloseBtnStyleReq.color)) {//白色
            webView.activity.mTitleBar.setCloseBackground(R.drawable.webview_close_white);
            webView.activity.mTitleBar.setBackBackground(R.drawable.webview_back_white);
        } else if ("black".equals(leftCloseBtnStyleReq.color)) { //黑色
            webView.activity.mTitleBar.setCloseBackground(R.drawable.webview_close_black);
            webView.activity.mTitleBar.setBackBackground(R.drawable.webview_back_black);
        }
    }
}
