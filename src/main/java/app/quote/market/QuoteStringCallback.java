/*
 * Hands the raw reply string to StockSnapshotHandler.handleResponse without checking any code
 * first. Any exception thrown there is reported as showError(-1, ""), and transport errors as the
 * ApiException code and display message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class QuoteStringCallback extends HttpResponseListener<String> {
    public final StockSnapshotHandler owner;

    public QuoteStringCallback(StockSnapshotHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        try {
            StockSnapshotHandler.handleResponse(owner, data);
        } catch (Exception e) {
            e.printStackTrace();
            StockSnapshotHandler.getListener(owner).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        StockSnapshotHandler.getListener(owner).showError(e.getCode(), e.getDisplayMessage());
    }
}
