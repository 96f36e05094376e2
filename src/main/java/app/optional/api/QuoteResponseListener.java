/*
 * Turns a quote response into a StockQuoteFetcher.QuoteCallback call. Transport errors pass on
 * their code and display message. A JSON body gives either the result.data array or a negative
 * code.
 */
package app.optional.api;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行情请求响应监听器
 * 处理行情接口返回结果
 */
public class QuoteResponseListener extends HttpResponseListener<String> {

    public final StockQuoteFetcher.QuoteCallback callback;

    public QuoteResponseListener(StockQuoteFetcher.QuoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorCode(ApiException exception) {
        callback.onError(exception.getCode(), exception.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            int code = root.optInt("code");

            // Any nonzero code is passed on with a null message.
            if (code != 0) {
                callback.onError(code, null);
                return;
            }

            // A missing result object throws here, and the catch reports it as -2; a missing or
            // empty data array gives -1.
            JSONArray result = root.optJSONObject("result")
                    .optJSONArray("data");

            if (result == null || result.length() == 0) {
                callback.onError(-1, null);
                return;
            }

            callback.onSuccess(result);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(-2, null);
        }
    }
}
