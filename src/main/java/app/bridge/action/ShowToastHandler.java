/*
 * Turns a page request into a native toast: it parses a ShowToastH5Req and picks a ToastHelper
 * style from its type, falling back to a plain toast placed by position. No reply is sent to the
 * page.
 */
package app.bridge.action;

import android.text.TextUtils;

import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.tip.ShowToastH5Req;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.log.BridgeLog;
import app.log.ToastHelper;
import app.util.json.JsonUtils;
import app.web.bridge2.JsActionNames;
import app.web.callback.WebRequestListener;

public class ShowToastHandler implements WebRequestListener {
    public final ActionSheetHandler2 delegate;

    public ShowToastHandler(ActionSheetHandler2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onMessage(String jsonParam, CallBackFunction callback) {
        BridgeLog.log(JsActionNames.SHOW_TOAST, jsonParam);
        // An empty payload or the literal text null is dropped before parsing, so no toast is
        // shown.
        if (TextUtils.isEmpty(jsonParam) || "null".equals(jsonParam)) {
            return;
        }
        ShowToastH5Req data = JsonUtils.fromJson(ShowToastH5Req.class, jsonParam);
        if (data == null) {
            return;
        }
        // Types success, fail and info map to the matching styled toasts; the comparison is
        // case-sensitive, so Success falls through to the plain branch.
        if ("success".equals(data.type)) {
            ToastHelper.from(delegate.context).showSuccess(data.message);
        } else if ("fail".equals(data.type)) {
            ToastHelper.from(delegate.context).showFail(data.message);
        } else if ("info".equals(data.type)) {
            ToastHelper.from(delegate.context).showInfo(data.message);
        } else {
            // For any other or missing type, position bottom shows a bottom toast and any other
            // position, including none, shows the default toast; for example type x with position
            // bottom ends in showBottom.
            if ("bottom".equals(data.position)) {
                ToastHelper.from(delegate.context).showBottom(data.message);
            } else {
                ToastHelper.from(delegate.context).showToast(data.message);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
