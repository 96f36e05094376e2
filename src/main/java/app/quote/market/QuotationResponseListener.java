/*
 * Passes a parsed AQuotationVO to HsgMarketPresenter.handleQuotation, then calls onEmpty on the
 * presenter's view after every success. An exception from either call is reported as showError(-1,
 * ""), while an API error passes its own code and display message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.AQuotationVO;

public class QuotationResponseListener extends HttpResponseListener<AQuotationVO> {

    public final HsgMarketPresenter owner;

    public QuotationResponseListener(HsgMarketPresenter me) {
        owner = me;
    }

    @Override
    public void onSuccess(AQuotationVO resultObject) {
        try {
            HsgMarketPresenter.handleQuotation(owner, resultObject);

            HsgMarketPresenter.getView(owner).onEmpty();

        } catch (Exception e) {
            e.printStackTrace();
            HsgMarketPresenter.getView(owner).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        HsgMarketPresenter.getView(owner).showError(e.getCode(), e.getDisplayMessage());
    }

}
