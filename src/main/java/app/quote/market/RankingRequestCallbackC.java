/*
 * Passes a ranking reply back to its MarketRankingFetcher together with the request code it was
 * created with. Server errors go to the fetcher's listener as a code and display message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class RankingRequestCallbackC extends HttpResponseListener<String> {
    public final MarketRankingFetcher owner;
    /**
     * Fixed at construction so the reply can be matched to the request that made it.
     */
    public final int requestCode;

    public RankingRequestCallbackC(MarketRankingFetcher owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onErrorCode(ApiException e) {
        MarketRankingFetcher.getListener(owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        // The raw body is passed on unparsed; deliverResponse handles it.
        MarketRankingFetcher.deliverResponse(owner, requestCode, response);
    }
}
