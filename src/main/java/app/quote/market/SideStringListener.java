/*
 * Passes the raw trend response string to the StockInfoFetcher for parsing. Request errors and
 * parse failures are both reported to the fetcher's view with code -2.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class SideStringListener extends HttpResponseListener<String> {

    public final StockInfoFetcher presenter;

    public SideStringListener(StockInfoFetcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        StockInfoFetcher.accessView(presenter).showError(-2, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String o) {
        try {
            // A parse exception is caught here, so it reaches the view as -2 with no message.
            StockInfoFetcher.accessParseTrendResponse(presenter, o);
        } catch (Exception e) {
            e.printStackTrace();
            StockInfoFetcher.accessView(presenter).showError(-2, null);
        }
    }
}
