/*
 * Requests tick-by-tick trades for one asset and turns the reply into TradeListItem objects.
 * fetchTradeData posts a count of 50 with the asset id, position, period type and session id, and
 * attaches a TradeDataCallback. That callback calls handleTradeData, which runs parseTradeData and
 * reports either the server error or the parsed list to the listener. Any exception thrown while
 * parsing is turned into an error by the callback.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.TradeListItem;

import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.ui.GsonHolder;
import app.quote.callback.TradeListCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 分笔成交
 */
public class TradeDataFetcher{
    public TradeListCallback listener;


    public TradeDataFetcher(TradeListCallback listener) {
        this.listener = listener;
    }

    public void fetchTradeData(Context context, String stkCode, String position, int type) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putIntAsString(jsonObject, "count", 50);//请求50条
        JsonRequestUtil.putString(jsonObject, "assetId", stkCode);
        // position and type are passed through unchanged, and each request asks for 50 rows.
        JsonRequestUtil.putString(jsonObject, "pos", position);
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putIntAsString(jsonObject, "periodType", type);

        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/" + "get_asset_trade_data"), params,
                new TradeDataCallback(this));
    }



     public static void handleTradeData(TradeDataFetcher fetcher, String mData) throws JSONException {
         fetcher.parseTradeData(mData);
     }



     public static TradeListCallback getListener(TradeDataFetcher fetcher) {
         return fetcher.listener;
     }

    public final void parseTradeData(String mData) throws JSONException {
         JSONObject object = new JSONObject(mData);
         int code = object.optInt("code");
         // A non-zero code is forwarded with the server message, and nothing is parsed.
         if (code != 0) {
             listener.showError(object.optInt("code"),
                     object.optString("message"));
         } else {
             JSONObject result = object.optJSONObject("result");
             JSONArray jsonArray = result.optJSONArray("data");
             // The list goes to showTradeList exactly as Gson returns it, with no null or empty
             // check.
             List<TradeListItem> list = GsonHolder.getGson().fromJson(jsonArray.toString(),
                     new TradeListType(this).getType());
             listener.showTradeList(list);
         }
     }
}
