package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * HkHomeLoader 数据请求的回调
 */
public class StockDataCallback extends HttpResponseListener<String> {
    public final HkHomeLoader presenter;

    public StockDataCallback(HkHomeLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String mData) {
        // Parse failures are printed and reported to the presenter as an empty IPO result.
        try {
            HkHomeLoader.handleIpoResponse(presenter, mData);
        } catch (Exception e) {
            e.printStackTrace();
            HkHomeLoader.getPresenter(presenter).onIpoEmpty();
        }
    }

    @Override
    public void onErrorCode(ApiException error) {
        HkHomeLoader.getPresenter(presenter).onIpoEmpty();
    }
}
