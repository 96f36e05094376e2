/*
 * Hands the raw response string to HotStockLoader.handleHotStocksResponse. On a request error, it
 * shows the error's display message through showArgError on the loader's presenter object.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class OwnerStringListener extends HttpResponseListener<String> {
    public final HotStockLoader presenter;

    public OwnerStringListener(HotStockLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        HotStockLoader.getPresenter(presenter).showArgError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String obj) {
        HotStockLoader.handleHotStocksResponse(presenter, obj);
    }
}
