package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ShowResultCallback extends HttpResponseListener<String> {
    public final OverviewPresenter presenter;

    /**
     * Creates a ShowResultCallback
     * @param presenter the presenter
     */
    public ShowResultCallback(OverviewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Request errors reach the listener as showResult(null), with no error code or message.
     */
    @Override
    public void onErrorCode(ApiException e) {
        OverviewPresenter.getListener(presenter).showResult(null);
    }

    @Override
    public void onSuccess(String response) {
        OverviewPresenter.handleResponse(presenter, response);
    }
}
