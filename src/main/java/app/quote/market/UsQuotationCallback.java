package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.USQuotationVO;

public class UsQuotationCallback extends HttpResponseListener<USQuotationVO> {
    public final USMarketPresenter owner;
    public final String assetId;

    public UsQuotationCallback(USMarketPresenter owner, String assetId) {
        this.owner = owner;
        this.assetId = assetId;
    }

    /**
     * onDataLoaded fires only after applyQuotationSection returns. If that throws, the view gets
     * onError(-1, "") instead.
     */
    @Override
    public void onSuccess(USQuotationVO data) {
        try {
            USMarketPresenter.applyQuotationSection(owner, data, assetId);
            USMarketPresenter.getView(owner).onDataLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            USMarketPresenter.getView(owner).onError(-1, "");
        }
    }

    /**
     * API errors pass the server code and display message to the view.
     */
    @Override
    public void onErrorCode(ApiException e) {
        USMarketPresenter.getView(owner).onError(e.getCode(), e.getDisplayMessage());
    }
}
