/*
 * Builds and posts trade requests as JSON: an order change, an exchange-type query and an entrust
 * submit. Each method fills a params object with session, device and account fields, wraps it with
 * wrapParamsWithSid and posts it to a URL from UrlBuilder.buildHost7708Url. The listener on each
 * request reports to the caller's ResultListener. reorder is static and needs no instance, while
 * the other two methods pass this instance to their listeners.
 */
package app.trade.order;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.quote.ui.TradeHelper;
import app.trade.view.ResultListener;
import app.ui.DeviceFiles;
import app.user.UserSession;

import org.json.JSONObject;

public class TradeRequests {
    /**
     * Every field is sent as the string given, with no checks here: the current price, amount,
     * number and type next to newEntrustPrice and newEntrustAmount, plus prop, session type and
     * side. The request goes to /api/reorder, and ReorderListener reports back using the given
     * context.
     */
    public static void reorder(Context context, String fundAccount, String stockCode, String entrustPrice, String entrustNoFirst, String entrustType, String entrustAmount, String exchangeType, String newEntrustPrice, String newEntrustAmount, String entrustProp, String sessionType, String entrustBs, ResultListener resultListener) {
        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(params, "functionId", "EF01100304");
        JsonRequestUtil.putString(params, "fundAccount", fundAccount);
        JsonRequestUtil.putString(params, "exchangeType", exchangeType);
        JsonRequestUtil.putString(params, "entrustAmount", entrustAmount);
        JsonRequestUtil.putString(params, "stockCode", stockCode);
        JsonRequestUtil.putString(params, "entrustPrice", entrustPrice);
        JsonRequestUtil.putString(params, "entrustNoFirst", entrustNoFirst);
        JsonRequestUtil.putString(params, "entrustType", entrustType);
        JsonRequestUtil.putString(params, "newEntrustAmount", newEntrustAmount);
        JsonRequestUtil.putString(params, "newEntrustPrice", newEntrustPrice);
        JsonRequestUtil.putString(params, "entrustProp", entrustProp);
        JsonRequestUtil.putString(params, "sessionType", sessionType);
        JsonRequestUtil.putString(params, "entrustBs", entrustBs);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // TradeHelper.addCommonParams runs after every order field and just before the sid
        // wrapping, so it sees the full parameter set.
        TradeHelper.addCommonParams(params, context);

        JSONObject body = JsonRequestUtil.wrapParamsWithSid(params, "TRADE_SID_PLACEHOLDER");
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/reorder"), body, new ReorderListener(resultListener, context));
    }

    public void queryExchangeType(Context context, int marketType, ResultListener resultListener) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(params, "functionId", "EF01110112");
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        // marketType picks the exchangeType value: 2 sends K, 1 sends P and 0 sends tv. Any other
        // value sends the request with no exchangeType key.
        if (marketType == 2) {
            JsonRequestUtil.putString(params, "exchangeType", "K");
        } else if (marketType == 1) {
            JsonRequestUtil.putString(params, "exchangeType", "P");
        } else if (marketType == 0) {
            JsonRequestUtil.putString(params, "exchangeType", "tv");
        }
        JSONObject body = JsonRequestUtil.wrapParamsWithSid(params, "TRADE_SID_PLACEHOLDER");
        // Posted to /api/ef with the same function id as the fund-account query in
        // TradeInfoLoader. HoldingQueryListener receives this instance, the result listener and
        // the context.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), body, new HoldingQueryListener(this, resultListener, context));
    }

    /**
     * Uses the same function id as reorder, but without the new price, new amount, prop, session
     * type and side fields, and it posts to /api/ef instead of /api/reorder.
     */
    public void submitEntrust(Context context, String fundAccount, String stockCode, String entrustPrice, String entrustNoFirst, String entrustType, String entrustAmount, String exchangeType, ResultListener resultListener) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(params, "functionId", "EF01100304");
        JsonRequestUtil.putString(params, "fundAccount", fundAccount);
        JsonRequestUtil.putString(params, "exchangeType", exchangeType);
        JsonRequestUtil.putString(params, "entrustAmount", entrustAmount);
        JsonRequestUtil.putString(params, "stockCode", stockCode);
        JsonRequestUtil.putString(params, "entrustPrice", entrustPrice);
        JsonRequestUtil.putString(params, "entrustNoFirst", entrustNoFirst);
        JsonRequestUtil.putString(params, "entrustType", entrustType);
        // bcan from UserSession is added only for exchange types v and t. exchangeType must not be
        // null, since equals is called on it.
        if (exchangeType.equals("v") || exchangeType.equals("t")) {
            JsonRequestUtil.putString(params, "bcan", UserSession.getBcan());
        }
        TradeHelper.addCommonParams(params, context);
        // CancelResultListener2 also receives the entrustType along with this instance, the result
        // listener and the context.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), JsonRequestUtil.wrapParamsWithSid(params, "TRADE_SID_PLACEHOLDER"), new CancelResultListener2(this, resultListener, entrustType, context));
    }
}
