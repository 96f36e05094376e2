/*
 * Builds the margin stock list request from the values its MarginView exposes and posts it;
 * MarginStockListener reports back to the same view. The view and context are public mutable
 * fields read at call time. getView is how the listener reaches the view.
 */
package app.trade.order;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;

import app.quote.support.UrlBuilder;
import app.data.JsonRequestUtil;
import app.trade.view.MarginView;
import app.user.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarginStockQuery {
    public Context context;
    public MarginView view;

    public MarginStockQuery(Context context, MarginView view) {
        this.context = context;
        this.view = view;
    }

    public static MarginView getView(MarginStockQuery query) {
        return query.view;
    }

    public void loadMarginStocks() {

        JSONObject params = new JSONObject();

        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(this.context));
        JsonRequestUtil.putString(params, "sortField", this.view.getTradeAccount());
        JsonRequestUtil.putString(params, "direction", this.view.getSecuCode());
        // page and count are sent as strings, taken from the view's getType and getPageSize.
        JsonRequestUtil.putIntAsString(params, "page", this.view.getType());
        JsonRequestUtil.putIntAsString(params, "count", this.view.getPageSize());
        // assetIds is added only when the view has a non-empty fund account, as a one-element
        // array. Otherwise the key is left out.
        if (!TextUtils.isEmpty(this.view.getFundAccount())) {
            JSONArray assetIds = new JSONArray();
            assetIds.put(this.view.getFundAccount());
            JsonRequestUtil.putJsonArray(params, "assetIds", assetIds);
        }
        // The parameters are nested under a params key in the body and are not wrapped with
        // wrapParamsWithSid, unlike the trade requests.
        JSONObject body = new JSONObject();
        JsonRequestUtil.putJsonObject(body, "params", params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/margin_stock_list"), body, new MarginStockListener(this));
    }
}
