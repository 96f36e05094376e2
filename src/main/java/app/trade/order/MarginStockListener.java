/*
 * Parses the margin stock list reply posted by MarginStockQuery and shows either the list or a
 * message on that query's MarginView. It reads the raw JSON with org.json rather than through a
 * ResultTrade. A code of 0 leads to the list, and any other code shows the server's message field.
 */
package app.trade.order;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.vo.MarginListVo;

import app.ui.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarginStockListener extends HttpResponseListener<String> {

    public final MarginStockQuery query;

    public MarginStockListener(MarginStockQuery query) {
        this.query = query;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        MarginStockQuery.getView(this.query).showAccount(apiException.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // optInt returns 0 when code is missing, so a reply without a code field is handled as
            // a success.
            if (object.optInt("code") == 0) {
                JSONArray array = object.optJSONArray("result");
                // A missing or empty result array shows an empty account text instead of an empty
                // list.
                if (array == null || array.length() <= 0) {
                    MarginStockQuery.getView(this.query).showAccount("");
                    return;
                }
                List<MarginListVo> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each array entry is re-serialised and parsed by Gson into a MarginListVo,
                    // keeping server order.
                    JSONObject item = array.optJSONObject(i);
                    list.add(GsonHolder.getGson().fromJson(item.toString(), MarginListVo.class));
                }
                MarginStockQuery.getView(this.query).showMarginList(list);
                return;
            }
            MarginStockQuery.getView(this.query).showAccount(object.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            MarginStockQuery.getView(this.query).showAccount(e.getMessage());
        }
    }
}
