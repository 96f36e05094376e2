/*
 * Applies a US quotation response to its USMarketPresenter, then calls onEmpty on the presenter's
 * view. An exception while applying becomes showError(-1, ""), and a request error passes the
 * server's code and display message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.USQuotationVO;

public class UsQuotationListener extends HttpResponseListener<USQuotationVO> {
    public final USMarketPresenter presenter;

    public UsQuotationListener(USMarketPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(USQuotationVO usQuotationVO) {
        try {
            USMarketPresenter.accessApplyQuotation(presenter, usQuotationVO);
            // Reached only after accessApplyQuotation returns, so if applying throws, loading is not
            // hidden here and showError runs instead.
            USMarketPresenter.accessView(presenter).onEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            // A local failure here carries an empty string as its message, not null.
            USMarketPresenter.accessView(presenter).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        USMarketPresenter.accessView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }
}
