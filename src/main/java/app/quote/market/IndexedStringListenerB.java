package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class IndexedStringListenerB extends HttpResponseListener<String> {
    public final int requestId;
    public final MarketRankingFetcher owner;

    /**
     * requestId is passed back with the raw JSON, so deliverResponse receives which request this
     * response answers.
     */
    public IndexedStringListenerB(MarketRankingFetcher owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Errors go to the listener without requestId.
        MarketRankingFetcher.getListener(owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonString) {
        MarketRankingFetcher.deliverResponse(owner, requestId, jsonString);
    }
}
