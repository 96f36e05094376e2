/*
 * Routes an assets-and-debt response body to FinancialStatementApi.handleAssetsDebt without
 * catching exceptions. A server error code calls showAssetsDebt(null) on the owner's listener
 * instead.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class OverviewListener extends HttpResponseListener<String> {

    public final FinancialStatementApi owner;

    public OverviewListener(FinancialStatementApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FinancialStatementApi.getListener(owner).showAssetsDebt(null);
    }

    @Override
    public void onSuccess(String htp) {
        FinancialStatementApi.handleAssetsDebt(owner, htp);
    }
}
