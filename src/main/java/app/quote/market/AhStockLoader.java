/*
 * Posts a request for a 20-row AH top-change list and turns the reply into AHStockVo objects for
 * an AhStockCallback. fetchAhTopChange builds and sends the request with an AhStockListCallback.
 * That callback returns the body through the static parseResponse and getListener helpers. On
 * success the listener gets showAhStocks. A nonzero server code, an empty list or a parse failure
 * each end in showError.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.AHStockVo;

import app.quote.support.UrlBuilder;
import app.quote.callback.AhStockCallback;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AhStockLoader {
    public AhStockCallback listener;

    public AhStockLoader(AhStockCallback listener) {
        this.listener = listener;
    }

    public static void parseResponse(AhStockLoader ahStockLoader, String response) throws JSONException{
        ahStockLoader.parseAhStocks(response);
    }

    public static AhStockCallback getListener(AhStockLoader ahStockLoader) {
        return ahStockLoader.listener;
    }

    /**
     * Each row of result.data is a positional array. Entries 0 to 4 fill the _h fields, 5 to 9 the
     * _a fields, 10 yi_jia and 11 time. A short row leaves its missing fields as empty strings
     * rather than failing.
     */
    public final void parseAhStocks(String response) throws JSONException {
        JSONObject jsonObj = new JSONObject(response);
        int code = jsonObj.optInt("code");
        if (code != 0) {
            listener.showError(code, jsonObj.optString("message"));
            return;
        }
        // A missing result object makes optJSONObject return null, so this line throws
        // NullPointerException, which the callback reports as error -1.
        JSONArray tempArray = jsonObj.optJSONObject("result").optJSONArray("data");

        if (null == tempArray || tempArray.length() == 0) {
            listener.showError(-1, null);
            return;
        }
        List<AHStockVo> ahStockVos = new ArrayList<>();
        int length = tempArray.length();
        for (int i = 0; i < length; i++) {
            AHStockVo vo = new AHStockVo();
            // A row that is not an array gives null here, and the next line throws, abandoning the
            // whole list.
            JSONArray item = tempArray.optJSONArray(i);
            vo.setAssetId_h(item.optString(0, ""));
            vo.setStkName_h(item.optString(1, ""));
            vo.setPrice_h(item.optString(2, ""));
            vo.setChangePct_h(item.optString(3, ""));
            vo.setType_h(item.optString(4, ""));
            vo.setAssetId_a(item.optString(5, ""));
            vo.setStkName_a(item.optString(6, ""));
            vo.setPrice_a(item.optString(7, ""));
            vo.setChangePct_a(item.optString(8, ""));
            vo.setType_a(item.optString(9, ""));
            vo.setYi_jia(item.optString(10, ""));
            vo.setTime(item.optString(11, ""));

            ahStockVos.add(vo);
        }
        listener.showAhStocks(ahStockVos);
    }

    public void fetchAhTopChange(Context context, String marketx, String assetId, String sortDir) {
        JSONObject params = new JSONObject();
        try {
            params.put("count", 20);
            params.put("assetId", assetId);
            params.put("market", marketx);
            params.put("sortDir", sortDir);
            params.put("sessionId", UserSession.getSessionId(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = JsonRequestUtil.wrapParams(params);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_ah_top_change_list");
        AhStockListCallback r = new AhStockListCallback(this);
        HttpServer.getInstance().postJson(url, params, r);
    }
}
