/*
 * Receives the reply to the AH stock list request and hands the body back to the owning
 * AhStockLoader, which parses it and reports to its listener.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class AhStockListCallback extends HttpResponseListener<String> {
    public final AhStockLoader owner;

    public AhStockListCallback(AhStockLoader ahStockLoader) {
        this.owner = ahStockLoader;
    }

    @Override
    public void onErrorCode(ApiException e) {
        AhStockLoader.getListener(this.owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            AhStockLoader.parseResponse(owner, response);
        } catch (Exception e) {
            e.printStackTrace();
            AhStockLoader.getListener(owner).showError(-1, null);
        }
    }
}
