package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * Passes the response of one request to MarketRankingFetcher; errors go to its listener.
 */
public class TaggedResponseListener extends HttpResponseListener<String> {

    public final MarketRankingFetcher presenter;
    /**
     * Tags which request this response answers, so deliverResponse can route replies from several
     * requests sharing one presenter.
     */
    public final int requestId;

    public TaggedResponseListener(MarketRankingFetcher p, int id) {
        this.presenter = p;
        this.requestId = id;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Errors do not carry requestId; the listener gets only the code and display message.
        MarketRankingFetcher.getListener(presenter).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        MarketRankingFetcher.deliverResponse(presenter, requestId, data);
    }
}
