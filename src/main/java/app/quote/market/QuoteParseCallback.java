/*
 * Handles a quote reply for a StockQuoteHandler in the same way as QuoteIndexCallback, but always
 * with index 2. A nonzero code is reported through showError with the server message, and
 * exceptions become showError(-1, ""). Transport errors pass on the ApiException code and display
 * message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class QuoteParseCallback extends HttpResponseListener<String> {
    public final StockQuoteHandler owner;

    public QuoteParseCallback(StockQuoteHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject res = new JSONObject(data);
            if (res.optInt("code") != 0) {
                StockQuoteHandler.getCallback(owner).showError(res.optInt("code"), res.optString("message"));
            } else {
                StockQuoteHandler.handleResponse(owner, res.optJSONObject("result"), false, 2);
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
