/*
 * Routes responses exactly as IndexDataListener does: the body and stored index go to
 * deliverResponse. Server error codes go to the fetcher listener's showError with the code and
 * display message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class IndexDataRetryListener extends HttpResponseListener<String> {
    public final MarketRankingFetcher presenter;
    public final int index;

    public IndexDataRetryListener(MarketRankingFetcher presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public void onErrorCode(ApiException e) {
        MarketRankingFetcher.getListener(presenter).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        MarketRankingFetcher.deliverResponse(presenter, index, data);
    }
}
