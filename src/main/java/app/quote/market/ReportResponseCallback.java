/*
 * Handles the report request's reply for a StockInfoFetcher by passing the raw body to the
 * fetcher's report parser. Any exception becomes error -1 on the view, and server failures pass on
 * their own code and message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ReportResponseCallback extends HttpResponseListener<String> {

    public final StockInfoFetcher owner;

    public ReportResponseCallback(StockInfoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        try {
            // The parser runs inside this try, so a malformed body ends in showError instead of
            // escaping the callback.
            StockInfoFetcher.accessParseReportResponse(owner, s);
        } catch (Exception e) {
            e.printStackTrace();
            StockInfoFetcher.accessView(owner).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        StockInfoFetcher.accessView(owner).showError(e.getCode(), e.getDisplayMessage());
    }
}
