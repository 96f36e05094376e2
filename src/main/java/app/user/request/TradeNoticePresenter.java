/*
 * Wraps four session-scoped user-API calls: reading and writing a user switch keyed by a numeric
 * flag, and reading and modifying the trade-notice dialog status keyed by a string flag. The
 * switch calls take the caller's listener, so the caller decides how the reply is handled. The
 * dialog calls build their own listeners. The query one shows the notice on the view, and the
 * modify one hides the loading indicator shown here.
 */
package app.user.request;

import android.content.Context;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.usercenter.view.TradeNoticeView;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeNoticePresenter extends BasePresenter<TradeNoticeView> {

    public TradeNoticePresenter(TradeNoticeView view) {
        super(view);
    }

    /**
     * flag goes into the body as a JSON number and value as a string; no loading indicator is
     * shown, and the raw listener type leaves reply parsing to the caller.
     */
    public void setUserSwitch(Context context, long flag, String value, HttpResponseListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", UserSession.getSessionId(context));
            object.put("flag", flag);
            object.put("value", value);
        } catch (JSONException e) {
            // A failing put is only logged; the partly filled body is still posted.
            e.printStackTrace();
        }
        JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/set_user_switch");
        HttpServer.getInstance().postJson(url, param, listener);
    }

    /**
     * Same body as setUserSwitch without value; the reply goes only to the caller's listener.
     */
    public void getUserSwitch(Context context, long flag, HttpResponseListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", UserSession.getSessionId(context));
            object.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/get_user_switch");
        HttpServer.getInstance().postJson(url, param, listener);
    }

    /**
     * Here flag is a string rather than the long used by the switch calls; no loading is shown,
     * and TradeNoticeQueryListener passes the parsed result to the view.
     */
    public void getTradeNoticeDialogStatus(Context context, String flag) {
        org.json.JSONObject object = new org.json.JSONObject();
        JsonRequestUtil.putString(object, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(object, "flag", flag);
        org.json.JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/get_trade_notice_dialog_status");
        HttpServer.getInstance().postJson(url, param, new TradeNoticeQueryListener(this));
    }

    public void modifyTradeNoticeDialogStatus(Context context, String flag, int acceptStatus) {
        org.json.JSONObject object = new org.json.JSONObject();
        JsonRequestUtil.putString(object, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(object, "flag", flag);
        JsonRequestUtil.putIntAsString(object, "acceptStatus", acceptStatus);
        org.json.JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/modify_trade_notice_dialog_status");
        // Shown before posting; TradeNoticeDialogListener hides it in both its success and error
        // callbacks.
        showLoading2();
        HttpServer.getInstance().postJson(url, param, new TradeNoticeDialogListener(this, context));
    }
}
