/*
 * Requests hot Hong Kong ETFs and the market quotation, and turns the hot stock JSON into
 * JFHotStkVo rows for an ArgumentCallback presenter. Protocol pushes and subscriptions are no-ops
 * for this loader. Results come back through listener objects that reach the loader's static
 * accessors.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import app.data.JsonRequestUtil;
import app.quote.callback.ArgumentCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门股票加载控制器。
 */
public class HotStockLoader extends MarketDataBase {

    public ArgumentCallback presenter;

    public HotStockLoader(Context context, ArgumentCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public static ArgumentCallback getPresenter(HotStockLoader loader) {
        return loader.presenter;
    }

    /**
     * Static entry for response listeners. The raw body is handed to parseHotStocksResponse
     * unchanged.
     */
    public static void handleHotStocksResponse(HotStockLoader loader, String raw) {
        loader.parseHotStocksResponse(raw);
    }

    @Override
    public void onProtocolMessage(int protocolCode, String json) {
        // 该控制器暂不处理协议推送消息
    }

    /**
     * Nothing is subscribed, so unsubscribe has nothing to undo.
     */
    @Override
    public void subscribe(Context context) {
    }

    @Override
    public void unsubscribe(Context context) {
    }

    /**
     * 请求热门 ETF 列表。
     * 端点：/mktinfo_api/find_etf_List，方向 D，每页 3 条。
     */
    public void requestEtfList() {
        // Asks for the first page of three HK entries, sorted by changePct in direction D.
        JSONObject inner = new JSONObject();
        JsonRequestUtil.putString(inner, "market", EMarketType.HK.toString());
        JsonRequestUtil.putString(inner, "sortField", "changePct");
        JsonRequestUtil.putString(inner, "sortDir", "D");
        JsonRequestUtil.putIntAsString(inner, "page", 1);
        JsonRequestUtil.putIntAsString(inner, "count", 3);
        JsonRequestUtil.putString(inner, "sessionId", UserSession.getSessionId(context));
        JSONObject body = JsonRequestUtil.wrapParams(inner);
        String endpoint = UrlBuilder.buildPort9001Url("/mktinfo_api/find_etf_List");
        // The raw reply goes to an OwnerStringListener that holds this loader.
        HttpServer.getInstance().postJson(endpoint, body, new OwnerStringListener(this));
    }

    /**
     * 请求行情数据，结果交由 HkQuotationListener 处理。
     */
    public void requestStockList() {
        // Uses refresh false and type 1, and handles the reply with an HkQuotationListener instead
        // of the home-page callback.
        fetchMarketIndex(context, false, 1, new HkQuotationListener(this));
    }

    // ==================== 内部响应处理 ====================

    public final void parseHotStocksResponse(String raw) {
        // An empty or null body shows an error with a null message and skips parsing.
        if (TextUtils.isEmpty(raw)) {
            presenter.showArgError(null);
            return;
        }
        try {
            JSONObject root = new JSONObject(raw);
            JSONObject result = root.optJSONObject("result");
            // A missing result object throws a NullPointerException inside the try, and it ends in
            // showArgError with the converted message.
            JSONArray dataArr = result.optJSONArray("data");
            List<JFHotStkVo> stocks = parseHotStockList(dataArr);
            presenter.showArgHotStocks(stocks);
        } catch (Exception e) {
            Exception ex = ApiException.handleException(e);
            ex.printStackTrace();
            presenter.showArgError(ex.getMessage());
        }
    }

    public final List<JFHotStkVo> parseHotStockList(JSONArray arr) throws JSONException {
        List<JFHotStkVo> result = new ArrayList<>();
        // The length is read once, and each element becomes one row in array order.
        for (int i = 0, len = arr.length(); i < len; ++i) {
            JFHotStkVo vo = new JFHotStkVo();
            JSONObject obj = arr.optJSONObject(i);
            vo.setAssetId(obj.optString("assetId"));
            vo.setStkName(obj.optString("stkName"));
            vo.setPrice(obj.optString("price"));
            // A missing or non-numeric change defaults to 0.
            vo.setStkChange(obj.optDouble("stkChange", 0));
            // The text "--" becomes -999999.99 so the field stays numeric. Any other missing value
            // becomes NaN through optDouble.
            if ("--".equals(obj.optString("stkChgPct"))) {
                vo.setStkChgPct(-999999.99);
            } else {
                vo.setStkChgPct(obj.optDouble("stkChgPct"));
            }
            // The JSON key is stype; if it is absent, optInt gives 0.
            vo.setStkType(obj.optInt("stype"));
            result.add(vo);
        }
        return result;
    }

}
