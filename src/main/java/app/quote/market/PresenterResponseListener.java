/*
 * Adapts the generic string HTTP callback to a single FinancialStatementApi, reaching it only
 * through the static handleProfit and getListener accessors.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * Passes the response to FinancialStatementApi; on error its listener gets null.
 */
public class PresenterResponseListener extends HttpResponseListener<String> {

    public final FinancialStatementApi presenter;

    public PresenterResponseListener(FinancialStatementApi p) {
        this.presenter = p;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The error code and message are dropped, so showProfit(null) is the only failure signal.
        FinancialStatementApi.getListener(presenter).showProfit(null);
    }

    @Override
    public void onSuccess(String data) {
        FinancialStatementApi.handleProfit(presenter, data);
    }
}
