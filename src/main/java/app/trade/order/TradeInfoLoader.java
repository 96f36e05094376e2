/*
 * Owns the helpers for a condition list screen and posts the fund-account query.
 * FundAccountListener sends the reply back to this loader's ConditionListView. The view field is
 * public and non-final, and the listener reads it through getView on each callback. Replacing the
 * view or setting it to null therefore changes where results go.
 */
package app.trade.order;

import android.app.Activity;
import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.trade.fingerprint.TradeFingerprintManager;
import app.trade.view.ConditionListView;
import app.ui.DeviceFiles;
import app.user.UserSession;

import org.json.JSONObject;

public class TradeInfoLoader {
    public ConditionListView view;
    public final TradeFingerprintManager loadingHelper;

    public final TradeRequests requests;
    public final HoldingsFetcher holdingsFetcher;

    public TradeInfoLoader(Activity activity, ConditionListView view) {
        this.view = view;
        loadingHelper = new TradeFingerprintManager(activity);
        requests = new TradeRequests();
        holdingsFetcher = new HoldingsFetcher();
    }

    public static ConditionListView getView(TradeInfoLoader tradeInfoLoader) {
        return tradeInfoLoader.view;
    }

    /**
     * Sends EF01110112 with the logged-in user's fund account from UserSession, wrapped with
     * wrapParamsWithSid and posted to /api/ef. The context is also handed to the listener for its
     * error path.
     */
    public void queryFundAccount(Context context, int type, String value) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(params, "functionId", "EF01110112");
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), JsonRequestUtil.wrapParamsWithSid(params, "TRADE_SID_PLACEHOLDER"), new FundAccountListener(this, context));
    }
}
