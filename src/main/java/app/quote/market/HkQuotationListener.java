/*
 * Routes the HKQuotationVO response to the object that HotStockLoader.getPresenter returns. The
 * argument-center part is shown, or reported through showArgError when it is missing. The
 * getCbbcUpDowns data is shown only when present. Request errors and exceptions thrown while
 * showing also end in showArgError.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.HKQuotationVO;

public class HkQuotationListener extends HttpResponseListener<HKQuotationVO> {

    public final HotStockLoader presenter;

    public HkQuotationListener(HotStockLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HKQuotationVO hkQuotationVO) {
        try {
            if (hkQuotationVO.getArgumentCenter() != null) {
                HotStockLoader.getPresenter(presenter).showArgument(hkQuotationVO.getArgumentCenter());
            } else {
                // A missing argument center counts as an error with an empty message, and the
                // up/down block below still runs.
                HotStockLoader.getPresenter(presenter).showArgError("");
            }

            if (hkQuotationVO.getCbbcUpDowns() != null) {
                HotStockLoader.getPresenter(presenter).showUpDown(hkQuotationVO.getCbbcUpDowns());
            }
        } catch (Exception e) {
            // The caught exception goes through ApiException.handleException, and the view shows
            // that result's message.
            Exception err = ApiException.handleException(e);
            HotStockLoader.getPresenter(presenter).showArgError(err.getMessage());
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        HotStockLoader.getPresenter(presenter).showArgError(e.getMessage());
    }
}
