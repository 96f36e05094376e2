/*
 * Sends the news-list reply to NewsFetcher.handleNewsList and reports failures to the fetcher's
 * StockNewsCallback, the same way the notice callback does.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.quote.callback.StockNewsCallback;

public class NewsListCallback2 extends HttpResponseListener<String> {
    private final NewsFetcher presenter;

    public NewsListCallback2(NewsFetcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        listener().showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String result) {
        try {
            NewsFetcher.handleNewsList(presenter, result);
        } catch (Exception e) {
            e.printStackTrace();
            // Code -1 with an empty message marks a local parse or handling failure; network
            // errors carry the ApiException code and display text instead.
            listener().showError(-1, "");
        }
    }

    private StockNewsCallback listener() {
        return NewsFetcher.getListener(presenter);
    }
}
