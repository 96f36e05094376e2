/*
 * Passes a successful cash-flow response to FinancialStatementApi.handleCashFlow. On a server
 * error, the listener's showCashFlow receives null instead of an error message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ShowResultCallback extends HttpResponseListener<String> {
    public final FinancialStatementApi presenter;

    /**
     * Creates a ShowResultCallback
     * @param presenter the presenter
     */
    public ShowResultCallback(FinancialStatementApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Null is the only failure signal the listener gets from this callback.
        FinancialStatementApi.getListener(presenter).showCashFlow(null);
    }

    @Override
    public void onSuccess(String response) {
        FinancialStatementApi.handleCashFlow(presenter, response);
    }
}
