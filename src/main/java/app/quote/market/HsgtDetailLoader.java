/*
 * Requests the Stock Connect details for one market and builds an HKSHSZDetailVo from the
 * positional JSON arrays in the reply. The presenter gets either showDetail or showError.
 * HsgtDetailCallback reaches the parser and the presenter through the static accessors.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZDetailVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSZSHTopStockVo;

import app.data.JsonRequestUtil;
import app.quote.callback.HkshszDetailCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HsgtDetailLoader {

    public HkshszDetailCallback presenter;

    public HsgtDetailLoader(HkshszDetailCallback presenter) {
        this.presenter = presenter;
    }

    public static void handleHsgtResponse(HsgtDetailLoader loader, String json) throws JSONException {
        loader.parseHsgtDetails(json);
    }

    public static HkshszDetailCallback getPresenter(HsgtDetailLoader loader) {
        return loader.presenter;
    }

    /**
     * 请求沪深港通详情
     * @param context 上下文
     * @param market 市场类型
     */
    public void requestHsgtDetails(Context context, String market) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the error is printed and the request is still sent with the fields that
        // were added before the failure.
        try {
            jsonObject.put("market", market);
            jsonObject.put("sessionId", UserSession.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject requestParams = JsonRequestUtil.wrapParams(jsonObject);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_hsgt_details");
        // The reply goes to an HsgtDetailCallback, which calls parseHsgtDetails through
        // handleHsgtResponse.
        HttpServer.getInstance().postJson(url, requestParams, new HsgtDetailCallback(this));
    }

    public final void parseHsgtDetails(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        int code = jsonObject.optInt("code");
        // A non-zero code sends the server's code and message to the presenter and builds no
        // detail object.
        if (code != 0) {
            presenter.showError(code, jsonObject.optString("message"));
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        HKSHSZDetailVo detailVo = new HKSHSZDetailVo();
        detailVo.setDate(result.optString("date"));
        detailVo.setCurrency(result.optString("currency"));
        JSONArray turnovers = result.optJSONArray("turnover");
        // The turnover array is positional: index 0 is the total, 1 is buy and 2 is sell. An index
        // out of range gives an empty string through optString.
        detailVo.setTurnover_value(turnovers.optString(0));
        detailVo.setTurnover_buy_value(turnovers.optString(1));
        detailVo.setTurnover_sell_value(turnovers.optString(2));
        JSONArray volumes = result.optJSONArray("volume");
        // The volume array uses the same layout of total, buy and sell.
        detailVo.setVolume_value(volumes.optString(0));
        detailVo.setVolume_buy_value(volumes.optString(1));
        detailVo.setVolume_sell_value(volumes.optString(2));
        List<HKSZSHTopStockVo> stockVos = new ArrayList<>();
        JSONArray topLists = result.optJSONArray("topList");
        // A missing topList gives length 0 and an empty list instead of an exception.
        int len = topLists == null ? 0 : topLists.length();
        for (int i = 0; i < len; i++) {
            // Each row is an array read by position, for example [code, name, buy, sell, total,
            // type]. A row with only four items leaves total and type as empty strings.
            JSONArray list = topLists.optJSONArray(i);
            HKSZSHTopStockVo stockVo = new HKSZSHTopStockVo();
            stockVo.setStockCode(list.optString(0));
            stockVo.setStockName(list.optString(1));
            stockVo.setBuyValue(list.optString(2));
            stockVo.setSellValue(list.optString(3));
            stockVo.setTurnoverTotal(list.optString(4));
            stockVo.setStockType(list.optString(5));
            stockVos.add(stockVo);
        }
        detailVo.setTopStockVos(stockVos);
        // The list of top stocks is attached before the presenter call, so the view gets a
        // complete object in one call.
        presenter.showDetail(detailVo);
    }

}
