/*
 * Applies the SHHKQuotationVo response to its HkShQuotePresenter and then calls onEmpty on the
 * presenter's view. A request error passes the server's code and display message to showError.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.SHHKQuotationVo;

public class ShhkQuotationListener extends HttpResponseListener<SHHKQuotationVo> {
    public final HkShQuotePresenter presenter;

    public ShhkQuotationListener(HkShQuotePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SHHKQuotationVo shhkQuotationVo) {
        try {
            HkShQuotePresenter.accessApplyQuotation(presenter, shhkQuotationVo);
            // This runs only when applying returns normally. If applying throws, onEmpty is
            // skipped and showError(-1, null) runs instead.
            HkShQuotePresenter.accessView(presenter).onEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            HkShQuotePresenter.accessView(presenter).showError(-1, null);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        HkShQuotePresenter.accessView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }
}
