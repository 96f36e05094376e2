/*
 * Handles a reply whose result packs several ids into one string. With code 0 and a non-empty
 * result, it splits the string and passes the ids to the MarketDataApi view through
 * showStreetCodes; any other reply, a parse exception or an API error goes to showStreetError with
 * a message.
 */
package app.quote.market;

import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.Arrays;

import org.json.JSONObject;

public class OptionalIdsListener extends HttpResponseListener<String> {
    public final MarketDataApi owner;

    public OptionalIdsListener(MarketDataApi me) {
        owner = me;
    }

    @Override
    public void onErrorCode(ApiException e) {
        MarketDataApi.getView(owner).showStreetError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String resultStr = jsonObject.optString("result");
            int code = jsonObject.optInt("code");
            if (code == 0 && !TextUtils.isEmpty(resultStr)) {
                // The bar is escaped because split takes a regex; "a|b|c" gives [a, b, c], and
                // trailing empty parts are dropped, so "a|b|" gives [a, b].
                String[] ids = resultStr.split("\\|");
                MarketDataApi.getView(owner).showStreetCodes(Arrays.asList(ids));
            } else {
                MarketDataApi.getView(owner).showStreetError(jsonObject.optString("message"));
            }

        } catch (Exception e) {
            Exception apiException = ApiException.handleException(e);
            MarketDataApi.getView(owner).showStreetError(apiException.getMessage());
        }
    }
}
