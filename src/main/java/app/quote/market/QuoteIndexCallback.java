/*
 * Handles a quote reply for a StockQuoteHandler and tags it with the index given at construction.
 * A nonzero code is reported through showError with the server message. Code 0 passes the result,
 * false and the index to StockQuoteHandler.handleResponse. Failures while parsing or handling
 * become showError(-1, ""), and transport errors pass on the ApiException code and message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class QuoteIndexCallback extends HttpResponseListener<String> {
    public final StockQuoteHandler owner;
    public final int index;

    public QuoteIndexCallback(StockQuoteHandler owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject res = new JSONObject(data);
            if (res.optInt("code") != 0) {
                StockQuoteHandler.getCallback(owner).showError(res.optInt("code"), res.optString("message"));
            } else {
                StockQuoteHandler.handleResponse(owner, res.optJSONObject("result"), false, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StockQuoteHandler.getCallback(owner).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        StockQuoteHandler.getCallback(owner).showError(e.getCode(), e.getDisplayMessage());
    }
}
