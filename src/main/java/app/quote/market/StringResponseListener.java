/*
 * Forwards the raw reply to NewsFetcher.handleNewsList. Any exception thrown there becomes
 * showError(-1, ""), while an API error passes its own code and display message to the same
 * listener.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class StringResponseListener extends HttpResponseListener<String> {
    public final NewsFetcher owner;

    public StringResponseListener(NewsFetcher s) {
        owner = s;
    }

    @Override
    public void onErrorCode(ApiException e) {
        NewsFetcher.getListener(owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String jsonString) {
        try {
            NewsFetcher.handleNewsList(owner, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            NewsFetcher.getListener(owner).showError(-1, "");
        }
    }
}
