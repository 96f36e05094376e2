/*
 * Handles replies exactly as QuoteDetailCallback does: success goes to
 * IndustryListFetcher.handleResponse, errors go to showError. Exceptions from handleResponse are
 * not caught.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class QuoteDetailRetryCallback extends HttpResponseListener<String> {
    private final IndustryListFetcher owner;

    public QuoteDetailRetryCallback(IndustryListFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IndustryListFetcher.getListener(owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String result) {
        IndustryListFetcher.handleResponse(owner, result);
    }
}
