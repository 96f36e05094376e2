/*
 * Delivers an already decoded StockAssetVO to the StockInfoFetcher's view. Both a failing view
 * call and a server error are reported as error -3; only the message differs.
 */
package app.quote.market;

import com.braritor.server.data.StockAssetVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class StockAssetCallback extends HttpResponseListener<StockAssetVO> {

    public final StockInfoFetcher owner;

    public StockAssetCallback(StockInfoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(StockAssetVO stockAssetVO) {
        try {
            // The object is handed over as received, without a null check; an exception from
            // showAsset is caught below.
            StockInfoFetcher.accessView(owner).showAsset(stockAssetVO);
        } catch (Exception e) {
            e.printStackTrace();
            StockInfoFetcher.accessView(owner).showError(-3, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        e.printStackTrace();
        // Server failures use -3 instead of e.getCode(), the same code as a local display failure.
        StockInfoFetcher.accessView(owner).showError(-3, e.getDisplayMessage());

    }
}
