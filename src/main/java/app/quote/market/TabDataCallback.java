package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * tabIndex tells deliverResponse which tab the response belongs to, since several tabs can load
 * through separate callbacks.
 */
public class TabDataCallback extends HttpResponseListener<String> {
    public final MarketRankingFetcher presenter;
    public final int tabIndex;

    /**
     * Creates a TabDataCallback
     * @param presenter the presenter
     * @param tabIndex the tab index
     */
    public TabDataCallback(MarketRankingFetcher presenter, int tabIndex) {
        this.presenter = presenter;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onErrorCode(ApiException e) {
        MarketRankingFetcher.getListener(presenter).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        MarketRankingFetcher.deliverResponse(presenter, tabIndex, response);
    }
}
