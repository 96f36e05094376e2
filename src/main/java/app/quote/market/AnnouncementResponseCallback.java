/*
 * Handles the announcement request's reply for a StockInfoFetcher by passing the raw body to the
 * fetcher's announcement parser. Any exception from parsing or display becomes a generic error on
 * the fetcher's view, and server error codes go to the same view.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class AnnouncementResponseCallback extends HttpResponseListener<String> {

    public final StockInfoFetcher owner;

    public AnnouncementResponseCallback(StockInfoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        // The parser runs inside this try, so a malformed body or a failing view call still
        // reaches showError instead of escaping the callback.
        try {
            StockInfoFetcher.accessParseAnnouncementResponse(owner, s);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 with an empty message marks a local parse or display failure, as opposed to the
            // server code used in onErrorCode.
            StockInfoFetcher.accessView(owner).showError(-1, "");
        }

    }

    @Override
    public void onErrorCode(ApiException e) {
        StockInfoFetcher.accessView(owner).showError(e.getCode(), e.getDisplayMessage());
    }
}
