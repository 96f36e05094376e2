/*
 * Handles the price quote reply for a PriceReminderRequest. It reads the first row of the data
 * array, copies price, change and change percent into the request's stock object, and passes that
 * stock to showStockDetail. Each failure, whether a non-zero server code, a parse problem or an
 * HTTP error, is reported as showError(-1, "").
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 行情数据
 */
public class PriceQuoteCallback extends HttpResponseListener<String> {
    public final PriceReminderRequest presenter;

    public PriceQuoteCallback(PriceReminderRequest presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String mData) {
        try {
            JSONObject object = new JSONObject(mData);
            int code = object.optInt("code");
            if (code != 0) {
                // The server's own code and message are dropped, so the listener always sees -1
                // with an empty message here.
                PriceReminderRequest.getListener(presenter).showError(-1, "");
                return;
            }
            JSONObject result = object.optJSONObject("result");
            JSONArray array = result.optJSONArray("data");

            // Only row 0 is used, and any further rows are ignored. Its columns 0, 1 and 2 hold
            // price, change and change percent.
            JSONArray dataArray = array.optJSONArray(0);
            // The stock held by the request is updated in place and then handed to showStockDetail.
            // Missing numbers become NaN through optDouble, and a missing price becomes an empty
            // string.
            PriceReminderRequest.getStock(presenter).setPrice(dataArray.optString(0, ""));
            PriceReminderRequest.getStock(presenter).setStkChange(dataArray.optDouble(1));
            PriceReminderRequest.getStock(presenter).setStkChgPct(dataArray.optDouble(2));

            PriceReminderRequest.getListener(presenter).showStockDetail(PriceReminderRequest.getStock(presenter));// 成功
        } catch (Exception e) {
            e.printStackTrace();
            PriceReminderRequest.getListener(presenter).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException error) {
        PriceReminderRequest.getListener(presenter).showError(-1, "");
    }
}
