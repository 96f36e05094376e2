/*
 * Builds JSON requests for the EntrustView screen and posts them through the shared HttpServer.
 * loadOrderList and transferMoney both send function-id requests to the same /api/ef endpoint,
 * wrapped with a service sid. Each carries the device UUID, the user's trade and fund accounts and
 * the session id. Their replies go to OrderListResponse or OrderItemResponse, which push results
 * to the view. loadAdjustStatus sends only the session id to another host and leaves reply
 * handling to the caller. isFundSwitchVisible reads a per-user preference.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.ui.DeviceFiles;
import app.ui.SpHelper;
import app.user.UserSession;
import f.x.c.f.mvp.BasePresenter;
import app.optional.net.ServiceUrlBuilder;
import app.trade.view.EntrustView;

import org.json.JSONObject;

public class TradeOrderPresenter extends BasePresenter<EntrustView> {

    public TradeOrderPresenter(EntrustView view) {
        super(view);
    }

    public void loadOrderList(Context context){

        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));

        JsonRequestUtil.putString(params, "functionId", "EF01110003");

        // UserSession.getUserInfo must return a non-null object here, or the call throws before
        // anything is posted.
        JsonRequestUtil.putString(params, "clientId", UserSession.getUserInfo(context).getTrdAccount());

        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(context).getFundAccount());

        // moneyType is sent as an empty string rather than omitted.
        JsonRequestUtil.putString(params, "moneyType", "");

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));

        JSONObject body = JsonRequestUtil.wrapParamsWithSid(params, "YOUR_SERVICE_SID");

        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), body, new OrderListResponse(this, context));

    }

    public void transferMoney(Context context, String moneyType){

        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));

        JsonRequestUtil.putString(params, "functionId", "EF01110004");

        JsonRequestUtil.putString(params, "clientId", UserSession.getUserInfo(context).getTrdAccount());

        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(context).getFundAccount());

        // toMoneyType is passed through unchanged, with no check for null or empty input.
        JsonRequestUtil.putString(params, "toMoneyType", moneyType);

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));

        JSONObject body = JsonRequestUtil.wrapParamsWithSid(params, "YOUR_SERVICE_SID");

        // The reply is parsed as EF01110004VO rows, and only the first is shown as order detail.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), body, new OrderItemResponse(this, context));
    }

    public void loadAdjustStatus(Context context, HttpResponseListener resultListener){

        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // wrapParams, not wrapParamsWithSid, so this request carries no service sid; the caller's
        // listener does all parsing.
        JSONObject body = JsonRequestUtil.wrapParams(params);
        String url = ServiceUrlBuilder.buildPort9000Url("/user_api/get_adjust_status");
        HttpServer.getInstance().postJson(url, body, resultListener);
    }

    public boolean isFundSwitchVisible(Context context) {
        // The key is scoped by the user's code and defaults to true, so a user with no saved
        // setting sees the switch.
        return SpHelper.getBoolOrDefault(context, UserSession.getUserInfo(context).getUserCode(), "security_settings_fund_switch_visible", true);
    }

}
