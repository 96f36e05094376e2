package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * Errors are reported as null overview data, so the receiver must accept null.
 */
public class OverviewDataListener extends HttpResponseListener<String> {

    public final OverviewPresenter owner;

    public OverviewDataListener(OverviewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        OverviewPresenter.getListener(owner).showOverviewData(null);
    }

    @Override
    public void onSuccess(String data) {
        try {

            // Parse failures are only logged, and the view then gets no callback.
            OverviewPresenter.invokeParseC(owner, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
