/*
 * Passes the basic-side quotation response to the StockInfoFetcher's view. Request errors and
 * exceptions thrown while showing the data both end in showError on that same view.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.BasicSideVO;

public class BasicSideListener extends HttpResponseListener<BasicSideVO> {
    public final StockInfoFetcher presenter;

    public BasicSideListener(StockInfoFetcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BasicSideVO basicSideVO) {
        try {
            StockInfoFetcher.accessView(presenter).showBasicSide(basicSideVO);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure inside showBasicSide is reported as code -1 with no message, instead of a
            // server code.
            StockInfoFetcher.accessView(presenter).showError(-1, null);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        StockInfoFetcher.accessView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }
}
