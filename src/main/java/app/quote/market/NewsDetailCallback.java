/*
 * Routes the notice-list reply into NewsFetcher.handleNoticeList and turns failures into showError
 * calls on the fetcher's StockNewsCallback.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.quote.callback.StockNewsCallback;

public class NewsDetailCallback extends HttpResponseListener<String> {
    private final NewsFetcher presenter;

    public NewsDetailCallback(NewsFetcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        listener().showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String result) {
        try {
            NewsFetcher.handleNoticeList(presenter, result);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing or handling is reported as code -1 with an empty message,
            // apart from the server's own error codes.
            listener().showError(-1, "");
        }
    }

    private StockNewsCallback listener() {
        return NewsFetcher.getListener(presenter);
    }
}
