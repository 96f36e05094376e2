/*
 * Issues market-data requests for a StreetCallback view (the Hong Kong trade-day list, CBBC ratio
 * and price-range data, and a single-asset quote) and parses quote rows into OptionalStockVO
 * objects. Each request method adds a sessionId, wraps its parameters and posts them to a response
 * listener that gets this object. Listeners use getView, getContext and toOptionalStockList to
 * reach the view and the row parser.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.OptionalStockVO;

import app.quote.callback.StreetCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketDataApi {
    public StreetCallback view;
    public Context context;
    public Pattern pattern = Pattern.compile("[0-9]*"); // 验证是否为数字
    public Pattern patternWord = Pattern.compile("^[A-Za-z]+$");

    public MarketDataApi(Context context, StreetCallback view) {
        this.context = context;
        this.view = view;
    }

    public static StreetCallback getView(MarketDataApi api) {
        return api.view;
    }

    public static Context getContext(MarketDataApi api) {
        return api.context;
    }

    /**
     * Static bridge to parseOptionalStockList for listener classes; a JSONException passes through
     * to the caller.
     */
    public static List toOptionalStockList(MarketDataApi api, Context context, JSONObject json) throws JSONException {
        return api.parseOptionalStockList(context, json);
    }

    public void requestTradeDays() {
        JSONObject obj = new JSONObject();
        JsonRequestUtil.putString(obj, "regionCode", EMarketType.HK.toString());
        // Asks for 10 trade days, with the region given by the toString value of EMarketType.HK.
        JsonRequestUtil.putInt(obj, "days", 10);
        JsonRequestUtil.putString(obj, "sessionId", UserSession.getSessionId(context));
        JSONObject p = JsonRequestUtil.wrapParams(obj);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/find_trd_day_list");

        HttpServer.getInstance().postJson(url, p, new StreetTradeDateListener(this));
    }

    public void requestCbbcRatio(String assetStrId, String priceRange, String tradeDate) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", assetStrId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "priceRange", priceRange);
        JsonRequestUtil.putString(params, "tradeDate", tradeDate);
        JSONObject p = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/cbbc_ratio_info"), p, new StreetDataCallback(this));
    }

    public void requestCbbcPriceRange(String assetId, String tradeDate) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", assetId);
        JsonRequestUtil.putString(params, "tradeDate", tradeDate);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONObject p = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/cbbc_priceRange_info"), p, new OptionalIdsListener(this));
    }

    public void requestQuote(String assetStrId) {
        JSONArray assetJson = new JSONArray();
        // The quote endpoint takes an array of asset ids; this method sends exactly one.
        assetJson.put(assetStrId);
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putJsonArray(params, "assetIds", assetJson);
        // Requests ten fields as one pipe-separated string.
        JsonRequestUtil.putString(params, "fields", "0|1|2|9|10|38|36|42|1001|140");
        JSONObject p = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot"), p, new OptionalStockListener(this));
    }

    /**
     * Converts result.data, an array of row arrays, into OptionalStockVO objects; callers get
     * null, not an empty list, when data is missing or empty.
     */
    public final List<OptionalStockVO> parseOptionalStockList(Context context, JSONObject json) throws JSONException {
        JSONObject result = json.optJSONObject("result");
        JSONArray data = result.optJSONArray("data");
        if (null == data || data.length() < 1) {
            return null;
        }
        // The current user's id is read once and stamped on every row, so getUserInfo must return
        // a user here.
        Long userId = UserSession.getUserInfo(context).getUserId();
        List<OptionalStockVO> optionalStockVOs = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONArray stockJsonArr = data.optJSONArray(i);
            OptionalStockVO stockVO = new OptionalStockVO();
            stockVO.setAssetId(stockJsonArr.optString(0));
            stockVO.setStockName(stockJsonArr.optString(1));
            // Code and market are derived from the asset id by MarketUtils, not read from the row.
            stockVO.setStockCode(MarketUtils.getIntegerPart(stockVO.getAssetId()));
            stockVO.setStockMarket(MarketUtils.getSuffix(stockVO.getAssetId()));
            stockVO.setStockType(stockJsonArr.optInt(6));
            // Column 7 is a status string converted by AppUtils.parseStockStatus, while columns 2
            // to 5 and 8 are kept as raw strings.
            stockVO.setStockStatus(AppUtils.parseStockStatus(stockJsonArr.optString(7)));
            stockVO.setPrice(stockJsonArr.optString(2));
            stockVO.setChange(stockJsonArr.optString(3));
            stockVO.setChangePercent(stockJsonArr.optString(4));
            stockVO.setMarketValue(stockJsonArr.optString(5));
            stockVO.setAfterHours(stockJsonArr.optString(8));
            // Column 9 falls back to "0" when the row has fewer than ten entries or the value
            // there is JSON null.
            stockVO.setRiskStks(stockJsonArr.optString(9, "0"));
            stockVO.setIsSaveCloud(true);
            stockVO.setUserId(userId);
            // Reverses the server order: with 3 rows, row 0 gets orderIndex 2, row 1 gets 1 and
            // row 2 gets 0, so the first row has the highest index.
            stockVO.setOrderIndex((data.length() - 1) - i);
            optionalStockVOs.add(stockVO);
        }
        return optionalStockVOs;
    }

}
