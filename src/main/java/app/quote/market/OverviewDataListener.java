/*
 * Passes a core-index response body to FinancialStatementApi.handleCoreIndex and prints any
 * exception it throws. A server error code instead calls showCoreIndex(null) on the owner's
 * listener, so the listener receives null rather than the error.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class OverviewDataListener extends HttpResponseListener<String> {

    public final FinancialStatementApi owner;

    public OverviewDataListener(FinancialStatementApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FinancialStatementApi.getListener(owner).showCoreIndex(null);
    }

    @Override
    public void onSuccess(String data) {
        try {

            FinancialStatementApi.handleCoreIndex(owner, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
