/*
 * Passes the reply to IndustryListFetcher.handleResponse and network errors to its listener's
 * showError. Exceptions thrown by handleResponse are not caught here.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class QuoteDetailCallback extends HttpResponseListener<String> {
    private final IndustryListFetcher owner;

    public QuoteDetailCallback(IndustryListFetcher owner) {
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
