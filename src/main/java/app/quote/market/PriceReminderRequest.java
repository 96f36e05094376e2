/*
 * Sends price-reminder requests for one asset to market-info endpoints on port 9001: fetch, update
 * and delete, plus a quote request for a short field list. Every request carries the asset id and
 * the session id, wrapped by JsonRequestUtil.wrapParams, and passes this object to its own
 * response callback class. The static accessors give code that holds a request its listener and
 * stock, and route a reply body into parseReminder. parseReminder builds a StockRemindVo from the
 * first data row and hands it to the listener.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRemindVo;

import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.quote.callback.StockRemindCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceReminderRequest {

    public static StockRemindCallback getListener(PriceReminderRequest request) {
        return request.listener;
    }

    public static JFStockVo getStock(PriceReminderRequest request) {
        return request.stock;
    }

    /**
     * A malformed body makes the JSONObject constructor throw, and that JSONException reaches the
     * caller unhandled.
     */
    public static void handleResponse(PriceReminderRequest request, String body) throws JSONException {
        request.parseReminder(body);
    }

    public StockRemindCallback listener;
    public JFStockVo stock;

    public PriceReminderRequest(StockRemindCallback listener) {
        this.listener = listener;
        // stock starts as an empty JFStockVo, so getStock returns a non-null object until
        // something replaces the field.
        stock = new JFStockVo();
    }

    public void deleteReminder(Context context, String assetId) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "assetId", assetId);
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/delete_stk_price_reminder");
        HttpServer.getInstance().postJson(url, request, new ResultSuccessCallback(this));
    }

    public void requestPrice(Context context, String assetId) {
        JSONObject param = new JSONObject();
        JSONArray assets = new JSONArray();
        assets.put(assetId);
        JsonRequestUtil.putJsonArray(param, "assetIds", assets);
        // Only the pipe-separated field ids listed here are requested. The reply goes to
        // PriceQuoteCallback, not to parseReminder.
        JsonRequestUtil.putString(param, "fields", "2|9|10");
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot");
        HttpServer.getInstance().postJson(url, request, new PriceQuoteCallback(this));
    }

    public void fetchReminder(Context context, String assetId) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "assetId", assetId);
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_stk_price_reminder");
        HttpServer.getInstance().postJson(url, request, new ResultStringCallback(this));
    }

    public JFStockVo getStock() {
        return this.stock;
    }

    /**
     * On a non-zero code this returns silently and the listener hears nothing, so a failed fetch
     * and a missing reminder look the same to the UI.
     */
    public final void parseReminder(String body) throws JSONException {
        JSONObject root = new JSONObject(body);
        // optInt gives 0 when "code" is absent, so a body without it is treated as success.
        int code = root.optInt("code");
        if (code != 0) {
            return;
        }
        // Requires "result" to be present whenever code is 0, because optJSONArray is called on it
        // directly.
        JSONObject result = root.optJSONObject("result");
        JSONArray data = result.optJSONArray("data");
        // A missing or empty data array means no reminder exists, and showRemind is not called.
        if (data == null || data.length() == 0) {
            return;
        }
        // Only the first row is read; any further rows are ignored.
        JSONObject obj = data.optJSONObject(0);
        StockRemindVo vo = new StockRemindVo();
        // Absent keys become 0 for the type and an empty string for the text fields, so the view
        // object always receives a value for each setter.
        vo.setReminderType(obj.optInt("reminderType", 0));
        vo.setUpdateTime(obj.optString("updateTime", ""));
        vo.setReminderRate(obj.optString("reminderRate", ""));
        vo.setChangePctUpTo(obj.optString("changePctUpTo", ""));
        vo.setChangePctDownTo(obj.optString("changePctDownTo", ""));
        vo.setPriceDownTo(obj.optString("priceDownTo", ""));
        vo.setPriceUpTo(obj.optString("priceUpTo", ""));
        this.listener.showRemind(vo);
    }

    /**
     * Null or empty thresholds are left out of the request instead of being sent blank. Only the
     * filled-in bounds appear in the parameter object.
     */
    public void updateReminder(Context context, String assetId, String upPrice,
                               String downPrice, String upPct, String downPct, int pushRate) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "assetId", assetId);
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        if (!TextUtils.isEmpty(upPrice)) {
            JsonRequestUtil.putString(param, "priceUpTo", upPrice);
        }
        if (!TextUtils.isEmpty(downPrice)) {
            JsonRequestUtil.putString(param, "priceDownTo", downPrice);
        }
        if (!TextUtils.isEmpty(upPct)) {
            JsonRequestUtil.putString(param, "changePctUpTo", upPct);
        }
        if (!TextUtils.isEmpty(downPct)) {
            // The downward percentage is sent negated by prefixing a minus sign, so callers pass
            // the magnitude. For example, downPct "5" is sent as "-5".
            JsonRequestUtil.putString(param, "changePctDownTo", "-" + downPct);
        }
        // reminderRate is always sent, even when no threshold was supplied.
        JsonRequestUtil.putIntAsString(param, "reminderRate", pushRate);
        JSONObject request = JsonRequestUtil.wrapParams(param);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/update_stk_price_reminder");
        HttpServer.getInstance().postJson(url, request, new ResultCheckCallback(this));
    }
}
