/*
 * Completes a US quotation request for a USMarketPresenter. The returned USQuotationVO is applied
 * together with the asset id captured at construction, and then the view's loading state ends.
 * Transport errors reach the view as the ApiException code and display message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.USQuotationVO;

public class UsQuotationCallback extends HttpResponseListener<USQuotationVO> {
    public final USMarketPresenter owner;
    /**
     * Passed unchanged, along with the response, to accessApplyQuotationSection.
     */
    public final String assetId;

    public UsQuotationCallback(USMarketPresenter owner, String assetId) {
        this.owner = owner;
        this.assetId = assetId;
    }

    /**
     * onEmpty (the end of loading) fires only after accessApplyQuotationSection returns. If that throws, the view gets
     * showError(-1, "") instead.
     */
    @Override
    public void onSuccess(USQuotationVO data) {
        try {
            USMarketPresenter.accessApplyQuotationSection(owner, data, assetId);
            USMarketPresenter.accessView(owner).onEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            USMarketPresenter.accessView(owner).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        USMarketPresenter.accessView(owner).showError(e.getCode(), e.getDisplayMessage());
    }
}
