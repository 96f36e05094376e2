package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.BasicSideVO;

/**
 * Sends basic-side data to the view unchanged.
 */
public class BasicSideListener extends HttpResponseListener<BasicSideVO> {
    public final StockInfoFetcher presenter;

    public BasicSideListener(StockInfoFetcher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BasicSideVO basicSideVO) {
        try {
            StockInfoFetcher.getView(presenter).showBasicSide(basicSideVO);
        } catch (Exception e) {
            // A failure while showing reports -1 with a null message. Server errors keep their own
            // code and display message.
            e.printStackTrace();
            StockInfoFetcher.getView(presenter).showError(-1, null);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        StockInfoFetcher.getView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }
}
